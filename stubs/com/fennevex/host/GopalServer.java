/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine
 * (127.0.0.1) that answers every call of com.fennevex.gopal.network.Connection in the XML form the
 * app's handlers read.
 *
 * - Address: base_url and verify_url of src/main/assets/app_info.properties, the settings file the
 *   app itself reads. Calls go to base_url + "services/" + the name of the Connection method, with
 *   their parameters posted as a form; other paths under base_url serve the files of the data
 *   folder (the files the app downloads).
 * - Data: stubs/server/data.xml, one element per record, named as in the answers (see its head);
 *   stubs/server/files holds the files. What the app uploads is added to the data in memory and,
 *   when an upload folder is given, also written there as the XML received.
 * - Checks: login by user id and password (1003 when wrong), then every call by salesman id and
 *   session id (1004 when unknown); an upload sent twice gets 1012, a second start or end of
 *   attendance on a day 1010 or 1011, a list with nothing to send 1005.
 * - verify_url is the stand-in of the maker's verification call (the app's licence check): it
 *   always answers "notok".
 *
 * Start, from the project folder: java stubs/com/fennevex/host/GopalServer.java [upload folder]
 * (or java -cp target/classes com.fennevex.host.GopalServer after a build). Tests start it with
 * start() and stop() it after.
 */
package com.fennevex.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GopalServer {

	private static final int OK = 0, REQUEST_BLANK = 1001, INVALID_USER = 1003, INVALID_SESSION = 1004,
			NO_DATA = 1005, XML_BLANK = 1006, NO_ROUTE_TODAY = 1009, START_ATTENDANCE_EXISTS = 1010,
			END_ATTENDANCE_EXISTS = 1011, DUPLICATE = 1012;

	private final File dataDir;
	private final File uploadDir;
	private final Document data;
	private final Element root;
	private final int port;
	private final String basePath, servicesPath, verifyPath;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String> answered = new HashMap<String, String>();
	private HttpServer http;
	private int nextId = 5001;
	private int uploadCount = 0;

	/**
	 * @param dataDir folder with data.xml and the files to serve
	 * @param uploadDir folder to write each upload to, or null to keep them in memory only
	 * @param settings the app's app_info.properties
	 */
	public GopalServer(File dataDir, File uploadDir, File settings) throws Exception {
		this.dataDir = dataDir;
		this.uploadDir = uploadDir;
		Properties p = new Properties();
		InputStream in = new FileInputStream(settings);
		p.load(in);
		in.close();
		URI base = URI.create(p.getProperty("base_url"));
		port = base.getPort();
		basePath = base.getPath();
		servicesPath = basePath + "services/";
		verifyPath = URI.create(p.getProperty("verify_url")).getPath();
		data = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(new File(dataDir, "data.xml"));
		root = data.getDocumentElement();
	}

	public static void main(String[] args) throws Exception {
		GopalServer server = new GopalServer(new File("stubs/server"), args.length > 0 ? new File(args[0]) : null,
				new File("src/main/assets/app_info.properties"));
		server.start();
		System.out.println("Stand-in server on http://127.0.0.1:" + server.port + server.basePath);
	}

	public void start() throws IOException {
		if (uploadDir != null)
			uploadDir.mkdirs();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * The records of one kind the server holds now, data and uploads, as their attributes (the
	 * server's own "_" attributes included).
	 */
	public synchronized List<Map<String, String>> records(String tag) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Element e : all(tag)) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			NamedNodeMap attrs = e.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
				m.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
			list.add(m);
		}
		return list;
	}

	/* HTTP */

	private void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "text/xml; charset=UTF-8";
		int code = 200;
		try {
			if (path.startsWith(verifyPath)) {
				// the maker's verification: the licence check stays in force
				body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Res><Sts Code=\"notok\"/></Res>"
						.getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith(servicesPath)) {
				body = answer(path.substring(servicesPath.length()), form(ex)).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith(basePath) && !path.contains("..")
					&& new File(dataDir, path.substring(basePath.length())).isFile()) {
				body = Files.readAllBytes(new File(dataDir, path.substring(basePath.length())).toPath());
				type = "application/octet-stream";
			} else {
				code = 404;
				body = "not found".getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(bytes);
		String text = bytes.toString("UTF-8");
		if (ex.getRequestURI().getRawQuery() != null)
			text = ex.getRequestURI().getRawQuery() + (text.isEmpty() ? "" : "&" + text);
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return p;
	}

	/* the services */

	synchronized String answer(String service, Map<String, String> p) throws Exception {
		String date = p.containsKey("date") ? p.get("date") : "";
		String type = p.get("type");
		String xml = p.get("xml");
		if (service.equals("getLoginXML")) {
			Element s = first(all("Login"), "_userId", p.get("userId"));
			if (s == null || !s.getAttribute("_password").equals(p.get("password")))
				return status("Code", INVALID_USER);
			String sessionId = UUID.randomUUID().toString();
			sessions.put(sessionId, s.getAttribute("srId"));
			return list("Code", "Login", Arrays.asList(s), "sessionId", sessionId);
		}
		String srId = p.get("srId");
		if (srId == null || !srId.equals(sessions.get(p.get("sessionId"))))
			return status(service.matches(LOWER_CASE_CODE) ? "code" : "Code", INVALID_SESSION);
		String today = today();
		switch (service) {
		case "getFeatureListXML":
			return list("Code", null, all("Feature"));
		case "getLogoutXML":
			sessions.remove(p.get("sessionId"));
			return status("Code", OK);
		case "getDistributorLoginXML": {
			Element d = first(all("Dst"), "_userId", p.get("userId"));
			if (d == null || !d.getAttribute("_password").equals(p.get("password")))
				return status("Code", INVALID_USER);
			store("DstLogin", p, "dstId", d.getAttribute("dstId"));
			return list("Code", null, Arrays.asList(d));
		}
		case "getDistributorLogoutXML":
			store("DstLogout", p);
			return status("Code", OK);

		/* retailers and routes */
		case "getRouteXML": {
			List<Element> routes = todayRoutes(srId);
			return routes.isEmpty() ? status("Code", NO_ROUTE_TODAY) : list("Code", null, routes, "dt", today);
		}
		case "getRouteRetailerXML":
			return list("Code", null, in(all("RouteRet"), "routeId", values(todayRoutes(srId), "routeId")));
		case "getRetailerXML":
			return list("Code", null, changed(all("Ret"), "retId", xml, "Ret", type));
		case "getNewRetailers":
			return list("Code", null, match(all("Ret"), "_srId", srId));
		case "getDistributorRetailerCategory":
			return list("Code", null, in(all("DstRetCat"), "retId", ids(xml, "Ret")));
		case "getRetailerDueAmountDetails":
			return list("Code", null, in(all("RetDue"), "retId", csv(p.get("retIds"))));
		case "getRetailerMarginString":
			return list("Code", null, in(all("RetMarg"), "retId", csv(p.get("retIds"))));
		case "getRetailerToDistributorMap":
			return list("Code", null, in(all("RetToDst"), "retId",
					values(in(all("RouteRet"), "routeId", values(match(all("Route"), "_srId", srId), "routeId")), "retId")));
		case "getChannelMasterForRetailer":
			return list("code", null, all("channel"));
		case "getStateCity":
			return list("Code", null, all("SInfo"));

		/* products and prices */
		case "getSalesmanCategory":
			return list("Code", null, match(all("SrCat"), "srId", srId));
		case "getCategoryXML":
			return list("Code", null, changed(all("Cat"), "catId", xml, "Cat", type), "lstUpdtSts", news(type));
		case "getMasterCategory":
			// the whole list: the app replaces its table with it, and empties it on 1005
			return list("code", null, all("MasCat"));
		case "getItemXML":
			return "1".equals(type) ? list("Code", null, in(all("Itm"), "catId", ids(xml, "Cat")), "lstUpdtSts", "New")
					: list("Code", null, changed(all("Itm"), "itmId", xml, "Item", type), "lstUpdtSts", "Update");
		case "getItemColor": {
			Set<String> items = "1".equals(type) ? values(in(all("Itm"), "catId", ids(xml, "Cat")), "itmId") : ids(xml, "Item");
			return list("Code", null, in(all("ItmCol"), "itmId", items), "lstUpdtSts", "New");
		}
		case "getColorMaster":
			return list("Code", null, since(all("ColMtr"), date), "lstUpdtSts", news(date));
		case "getPriceXML":
			return "1".equals(type)
					? list("Code", null, in(all("PrcMtr"), "itmId", values(in(all("Itm"), "catId", ids(xml, "Cat")), "itmId")))
					: list("Code", null, changed(all("PrcMtr"), "itmId", xml, "Item", type), "lstUpdtSts", "Update");
		case "getNewItemPriceXml":
			return list("Code", null, in(all("PrcMtr"), "itmId", ids(xml, "Item")));
		case "getPriceCityApplicable":
			return list("Code", null, changed(all("PrcCity"), "cityId", xml, "City", type), "lstUpdtSts", news(type));
		case "getPtrDetails":
			return list("Code", null, changed(all("PtrDtls"), "cityId", xml, "City", type), "lstUpdtSts", news(type));
		case "getStockDetails":
			return list("code", null, in(all("ItmStk"), "disID", csv(p.get("dstIds"))));
		case "getDistributorDetails":
			return list("Code", null, changed(all("DstMtr"), "dstId", xml, "Dst", type), "lstUpdtSts", news(type));
		case "getDistributorDetailsStateWise":
			return list("Code", null, in(all("DstMtr"), "stId", ids(xml, "State")), "lstUpdtSts", "Update");
		case "getDistributorCategory": {
			if (!"1".equals(type))
				return list("Code", null, in(all("DstCat"), "dstId", ids(xml, "Dst")));
			Set<String> states = ids(xml, "State");
			List<Element> rows = new ArrayList<Element>();
			for (Element e : in(all("DstCat"), "catId", ids(xml, "Cat"))) {
				Element dst = first(all("DstMtr"), "dstId", e.getAttribute("dstId"));
				if (states.isEmpty() || dst != null && states.contains(dst.getAttribute("stId")))
					rows.add(e);
			}
			return list("Code", null, rows);
		}

		/* schemes, tags, targets, messages, files */
		case "getDiscountMasterXml":
			return list("Code", null, since(all("dis"), date), "lstUpdtSts", news(date));
		case "getDiscountDetailXml":
			return list("Code", null, in(all("disDtls"), "disId", ids(xml, "Dis")));
		case "getDiscountFocDetailXml":
			return list("Code", "disItm", in(all("Foc"), "focId", ids(xml, "Foc")));
		case "getDiscountPartyXml":
			return list("Code", null, in(all("disPty"), "disId", ids(xml, "Dis")));
		case "getDiscountItemXml":
			return list("Code", null, in(all("disItm"), "disId", ids(xml, "Dis")));
		case "getTagTable":
			return list("Code", null, since(all("Tag"), date), "lstUpdtSts", news(date));
		case "getAllowanceTable":
			return list("Code", "Tag", since(all("AlwTag"), date), "lstUpdtSts", news(date));
		case "getSalesReportingMaster":
			return list("Code", null, all("SalesRep"));
		case "getTargetsIncentivesMasterXml":
			return list("Code", null, targets(srId, date), "dt", date);
		case "getTargetsIncentivesAchievedMasterXml": {
			if (targets(srId, date).isEmpty())
				return status("Code", NO_DATA);
			StringBuilder sb = head("Code", OK);
			for (Element t : targets(srId, date)) {
				double sum = 0;
				for (Element o : match(all("OdrLst"), "_srId", srId))
					if (o.getAttribute("dtOdr").compareTo(t.getAttribute("sdt")) >= 0
							&& o.getAttribute("dtOdr").compareTo(t.getAttribute("edt")) <= 0)
						sum += number(o.getAttribute("ttlInvAmt"));
				sb.append("<TIAch TI_id=\"").append(t.getAttribute("TI_id")).append("\" durId=\"")
						.append(t.getAttribute("durId")).append("\" srId=\"").append(srId).append("\" achVal=\"")
						.append(String.format(java.util.Locale.ROOT, "%.2f", sum)).append("\" dt=\"").append(escape(date)).append("\"/>");
			}
			return sb.append("</Res>").toString();
		}
		case "getGcmMessagesXML":
			return list("Code", null, match(all("Message"), "srId", srId));
		case "getTroubleTicketsXML": {
			List<Element> rows = new ArrayList<Element>();
			for (Element e : match(all("TrblTkt"), "srId", srId))
				if (e.getAttribute("dt").compareTo(date) > 0)
					rows.add(e);
			return list("Code", null, rows);
		}
		case "getFileCategory":
			return list("Code", null, since(all("FileCat"), date), "lstUpdtSts", news(date));
		case "getFiles":
			return list("Code", null, since(all("Files"), date), "lstUpdtSts", news(date));
		case "getLatestApkVersionDetailsXML":
			return list("Code", null, all("Apk"));
		case "getDistanceAndLocationTrackingSettings":
			return list("Code", "Feature", match(all("Tracking"), "_srId", srId));

		/* allowances and attendance: answered from what the salesman uploaded */
		case "getAllowanceList": {
			List<Element> rows = match(match(match(all("allow"), "_srId", srId), "app_date", date), "city_id", p.get("cityId"));
			if (rows.isEmpty())
				return status("Code", NO_DATA);
			Element a = rows.get(rows.size() - 1);
			Element city = first(all("City"), "ctID", a.getAttribute("city_id"));
			return list("Code", null, Arrays.asList(a), "city_name", city == null ? "" : city.getAttribute("ctName"));
		}
		case "getAttendanceReportList": {
			Map<String, String[]> days = new LinkedHashMap<String, String[]>();
			for (Element a : match(all("Att"), "_srId", srId)) {
				if (a.getAttribute("dt").compareTo(date) > 0)
					continue;
				String[] day = days.computeIfAbsent(a.getAttribute("dt"), k -> new String[] { "", "" });
				day[a.getAttribute("_type").equals("start") ? 0 : 1] = a.getAttribute("tym");
			}
			if (days.isEmpty())
				return status("code", NO_DATA);
			StringBuilder sb = head("code", OK);
			for (Map.Entry<String, String[]> d : days.entrySet())
				sb.append("<AttendanceList activityDate=\"").append(escape(d.getKey())).append("\" startAttendance=\"")
						.append(escape(d.getValue()[0])).append("\" endAttendance=\"").append(escape(d.getValue()[1]))
						.append("\"/>");
			return sb.append("</Res>").toString();
		}

		/* order history: the orders the salesman uploaded, as the distributors left them */
		case "getOrderHistory": {
			List<Element> rows = new ArrayList<Element>();
			List<Element> asked = requestElements(xml, "odr");
			for (Element o : match(all("OdrLst"), "_srId", srId))
				for (Element a : asked)
					if (a.getAttribute("Id").equals("0") || (a.getAttribute("Id").equals(o.getAttribute("odrId"))
							&& (!a.getAttribute("s").equals(o.getAttribute("sts")) || o.getAttribute("_upd").compareTo(a.getAttribute("d")) > 0))) {
						rows.add(o);
						break;
					}
			return list("Code", null, rows);
		}
		case "getOrderHistoryMonthlyWise": {
			List<Element> rows = new ArrayList<Element>();
			for (Element o : match(all("OdrLst"), "_srId", srId))
				if (o.getAttribute("dtOdr").startsWith(today.substring(0, 7)))
					rows.add(o);
			return list("Code", null, rows);
		}
		case "getOrderHistoryRetailerWise": {
			List<Element> rows = new ArrayList<Element>();
			for (Element o : match(match(all("OdrLst"), "_srId", srId), "retId", p.get("retId")))
				if (o.getAttribute("dtOdr").compareTo(p.get("fromDate")) >= 0 && o.getAttribute("dtOdr").compareTo(p.get("toDate")) <= 0)
					rows.add(o);
			return list("Code", null, rows);
		}
		}
		return upload(service, srId, xml, today);
	}

	/* the uploads: one record each, kept as data */

	private String upload(String service, String srId, String xml, String today) throws Exception {
		if (xml == null)
			return status("Code", REQUEST_BLANK);
		if (xml.trim().isEmpty())
			return status("Code", XML_BLANK);
		String key = service + "\n" + srId + "\n" + xml;
		if (answered.containsKey(key))
			return answered.get(key).replaceFirst("<Sts Code=\"0\"/>", "<Sts Code=\"" + DUPLICATE + "\"/>");
		Element in = requestRoot(xml);
		String answer;
		switch (service) {
		case "sendOrderAndGetResponse":
		case "sendSalesReturnAndGetResponse":
		case "sendOpeningStockAndGetResponse": {
			Element odr = child(in, "odr");
			String tag = service.equals("sendOrderAndGetResponse") ? "OdrLst"
					: service.equals("sendSalesReturnAndGetResponse") ? "SalesRet" : "OpStock";
			Element o = copy(odr, tag, srId);
			String odrId = id();
			o.setAttribute("_localOdrId", odr.getAttribute("odrId"));
			o.setAttribute("odrId", odrId);
			o.setAttribute("sts", "A");
			o.setAttribute("lstUpdtSts", "New");
			o.setAttribute("_upd", today);
			for (String a : new String[] { "ttlInvAmt", "disType", "disAmt", "disPer", "frItmId", "frItmQty", "disId" }) {
				// the app leaves an order's empty scheme fields out; they are served back as ""
				o.setAttribute(a, odr.getAttribute(a));
				o.setAttribute("acc" + a, odr.getAttribute(a));
			}
			StringBuilder sb = head("Code", OK).append("<odr odrId=\"").append(odrId).append("\"/>");
			for (Element d : children(odr, "odrDtls")) {
				Element c = copy(d, "odrDtls", null);
				c.setAttribute("odrdtlsId", id());
				c.setAttribute("odrId", odrId);
				c.setAttribute("accqty", d.getAttribute("qty"));
				c.setAttribute("accttl", d.getAttribute("ttl"));
				c.setAttribute("sts", "1");
				o.appendChild(c);
				sb.append("<odrDtls odrdtlsId=\"").append(c.getAttribute("odrdtlsId")).append("\"/>");
			}
			for (Element d : children(odr, "comDtls")) {
				Element c = copy(d, "comDtls", null);
				c.setAttribute("comdtlsId", id());
				c.setAttribute("odrId", odrId);
				for (String a : new String[] { "disId", "appitmId", "disType", "disAmt", "disPer", "frItmId", "ttlFrQty", "appAmt", "disDesc" })
					c.setAttribute("acc" + a, d.getAttribute(a));
				c.setAttribute("sts", "1");
				o.appendChild(c);
				sb.append("<comDtls comdtlsId=\"").append(c.getAttribute("comdtlsId")).append("\"/>");
			}
			answer = sb.append("</Res>").toString();
			break;
		}
		case "sendRetailerAndGetResponse": {
			Element r = child(in, "Ret");
			Element ret = data.createElement("Ret");
			String retId = id();
			Element city = first(all("City"), "ctID", r.getAttribute("cityId"));
			Element state = first(all("SInfo"), "stID", r.getAttribute("stId"));
			String[] attrs = { "retId", retId, "retNm", r.getAttribute("nm"), "distributor_id", r.getAttribute("distributor_id"),
					"retAdd", r.getAttribute("add"), "retAdd2", "", "dob", r.getAttribute("dob"), "retphn", r.getAttribute("phn"),
					"retphn2", r.getAttribute("phn2"), "retLoc", r.getAttribute("mkt"),
					"city", city == null ? "" : city.getAttribute("ctName"), "st", state == null ? "" : state.getAttribute("stName"),
					"cityId", r.getAttribute("cityId"), "stId", r.getAttribute("stId"), "ctry", "India",
					"lat", r.getAttribute("lat"), "lng", r.getAttribute("lng"), "pin", r.getAttribute("pin"),
					"CPNm", r.getAttribute("contPrsnNm"), "CPPhn", r.getAttribute("contPrsnPhn"),
					"CPNm2", r.getAttribute("contPrsnNm2"), "CPPhn2", r.getAttribute("contPrsnPhn2"), "sts", "A",
					"email", r.getAttribute("email"), "land", r.getAttribute("land"), "svySts", "0", "_srId", srId, "_upd", today };
			for (int i = 0; i < attrs.length; i += 2)
				ret.setAttribute(attrs[i], attrs[i + 1]);
			root.appendChild(ret);
			Element rr = data.createElement("RouteRet");
			rr.setAttribute("routeId", r.getAttribute("route_id"));
			rr.setAttribute("retId", retId);
			root.appendChild(rr);
			Element rd = data.createElement("RetToDst");
			rd.setAttribute("retId", retId);
			rd.setAttribute("dstId", r.getAttribute("distributor_id"));
			root.appendChild(rd);
			answer = head("Code", OK).append("<Ret retId=\"").append(retId).append("\"/></Res>").toString();
			break;
		}
		case "sendEditedRetailer":
		case "sendRetailerLocation": {
			Element r = child(in, "Ret");
			Element ret = first(all("Ret"), "retId", r.hasAttribute("retId") ? r.getAttribute("retId") : r.getAttribute("ret_id"));
			if (ret == null)
				return status("Code", NO_DATA);
			String[] map = service.equals("sendRetailerLocation") ? new String[] { "lat", "lat", "lng", "lng" }
					: new String[] { "add", "retAdd", "contPrsnPhn", "CPPhn", "contPrsnPhn2", "CPPhn2", "phn", "retphn",
							"phn2", "retphn2", "email", "email", "land", "land", "contPrsnNm2", "CPNm2" };
			for (int i = 0; i < map.length; i += 2)
				ret.setAttribute(map[i + 1], r.getAttribute(map[i]));
			ret.setAttribute("_upd", today);
			answer = status("Code", OK);
			break;
		}
		case "sendSurveyAndGetResponse": {
			Element s = copy(child(in, "survey"), "survey", srId);
			s.setAttribute("_localId", s.getAttribute("svy_id"));
			s.setAttribute("svy_id", id());
			Element ret = first(all("Ret"), "retId", s.getAttribute("retId"));
			if (ret != null)
				ret.setAttribute("svySts", "1");
			answer = head("Code", OK).append("<survey svy_id=\"").append(s.getAttribute("svy_id")).append("\"/></Res>").toString();
			break;
		}
		case "getStartAttendanceXML":
		case "getEndAttendanceXML": {
			Element att = child(in, "Att");
			String kind = service.equals("getStartAttendanceXML") ? "start" : "end";
			if (!match(match(match(all("Att"), "_srId", srId), "dt", att.getAttribute("dt")), "_type", kind).isEmpty())
				return status("Code", kind.equals("start") ? START_ATTENDANCE_EXISTS : END_ATTENDANCE_EXISTS);
			copy(att, "Att", srId).setAttribute("_type", kind);
			answer = status("Code", OK);
			break;
		}
		case "sendPaymentCollectionAndGetResponse": {
			Element pay = copy(child(in, "payCollect"), "payCollect", srId);
			pay.setAttribute("_localId", pay.getAttribute("pay_id"));
			pay.setAttribute("pay_id", id());
			answer = head("Code", OK).append("<payCollect pay_id=\"").append(pay.getAttribute("pay_id")).append("\"/></Res>").toString();
			break;
		}
		case "uploadTADA": {
			Element a = child(in, "allow");
			String server = a.getAttribute("server_allwsID");
			for (Element old : match(all("allow"), "allwsId", server))
				root.removeChild(old);
			Element allow = copy(a, "allow", srId);
			allow.setAttribute("_localId", a.getAttribute("allwsId"));
			allow.setAttribute("allwsId", server.isEmpty() ? id() : server);
			for (Element d : children(a, "allowDtls"))
				allow.appendChild(copy(d, "allowDtls", null));
			answer = head("Code", OK).append("<allow allwsId=\"").append(allow.getAttribute("allwsId")).append("\"/></Res>").toString();
			break;
		}
		case "communication":
		case "sendMarketIntelligenceDetail": {
			boolean comm = service.equals("communication");
			Element e = copy(child(in, comm ? "Message" : "MktIntl"), comm ? "Comm" : "MktIntl", srId);
			e.setAttribute("_id", id());
			answer = head("Code", OK).append(comm ? "<Message commId=\"" : "<MI miId=\"").append(e.getAttribute("_id"))
					.append("\"/></Res>").toString();
			break;
		}
		case "sendGcmReplyMessageAndGetResponse":
		case "sendTroubleTicketsReplyMessageAndGetResponse": {
			boolean gcm = service.equals("sendGcmReplyMessageAndGetResponse");
			Element r = child(in, gcm ? "Message" : "TrblTkt");
			Element m = first(match(all(gcm ? "Message" : "TrblTkt"), "srId", srId), gcm ? "msgId" : "TrblId",
					r.getAttribute(gcm ? "msgId" : "TrblId"));
			if (m == null)
				return status("Code", NO_DATA);
			m.setAttribute("rply", r.getAttribute("rply"));
			answer = status("Code", OK);
			break;
		}
		case "sendOrderUpdateByDistributorAndGetResponse":
		case "updateDispatchOrder": {
			for (Element odr : children(in, "odr")) {
				Element o = first(all("OdrLst"), "odrId", odr.getAttribute("odrId"));
				if (o == null)
					return status("Code", NO_DATA);
				for (String a : new String[] { "ttlInvAmt", "disType", "disAmt", "disPer", "frItmId", "frItmQty", "disId" })
					if (odr.hasAttribute(a))
						o.setAttribute("acc" + a, odr.getAttribute(a));
				for (String a : new String[] { "sts", "bill_date", "bill_no" })
					if (odr.hasAttribute(a))
						o.setAttribute(a, odr.getAttribute(a));
				for (Element d : children(odr, "odrDtls")) {
					Element od = first(children(o, "odrDtls"), "odrdtlsId", d.getAttribute("odrdtlsId"));
					if (od != null)
						for (String[] a : new String[][] { { "qty", "accqty" }, { "ttl", "accttl" }, { "sts", "sts" }, { "tagId", "tagId" },
								{ "ttlFrQty", "accttlFrQty" } })
							if (d.hasAttribute(a[0]))
								od.setAttribute(a[1], d.getAttribute(a[0]));
				}
				// the combo schemes as the distributor left them
				for (Element d : children(odr, "comDtls")) {
					Element oc = first(children(o, "comDtls"), "comdtlsId", d.getAttribute("comdtlsId"));
					if (oc != null)
						for (String a : new String[] { "appitmId", "appAmt", "disId", "disDesc", "disType", "disAmt", "disPer", "frItmId", "ttlFrQty" })
							if (d.hasAttribute(a))
								oc.setAttribute("acc" + a, d.getAttribute(a));
					if (oc != null && d.hasAttribute("sts"))
						oc.setAttribute("sts", d.getAttribute("sts"));
				}
				o.setAttribute("lstUpdtSts", "Update");
				o.setAttribute("_upd", today);
			}
			answer = status("Code", OK);
			break;
		}
		case "uploadPhoto":
		case "sendChequeImageAndGetResponse":
		case "sendLocationDetailsAndGetResponse":
		case "sendDistanceTrackingDetailsAndGetResponse":
		case "sendLocationTrackingDetailsAndGetResponse":
		case "getSalesmanJointWork": {
			// records with nothing to answer but their status
			for (Node n = in.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					copy((Element) n, service, srId).setAttribute("_id", id());
			answer = status("Code", OK);
			break;
		}
		default:
			return status("Code", REQUEST_BLANK);
		}
		answered.put(key, answer);
		if (uploadDir != null)
			Files.write(new File(uploadDir, String.format("%04d-%s.xml", ++uploadCount, service)).toPath(),
					xml.getBytes(StandardCharsets.UTF_8));
		return answer;
	}

	/* the data */

	private List<Element> all(String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = data.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
			list.add((Element) nodes.item(i));
		return list;
	}

	private static List<Element> match(List<Element> rows, String attr, String value) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : rows)
			if (e.getAttribute(attr).equals(value))
				list.add(e);
		return list;
	}

	private static Element first(List<Element> rows, String attr, String value) {
		List<Element> list = match(rows, attr, value);
		return list.isEmpty() ? null : list.get(0);
	}

	private static List<Element> in(List<Element> rows, String attr, Set<String> values) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : rows)
			if (values.contains(e.getAttribute(attr)))
				list.add(e);
		return list;
	}

	private static Set<String> values(List<Element> rows, String attr) {
		Set<String> set = new HashSet<String>();
		for (Element e : rows)
			set.add(e.getAttribute(attr));
		return set;
	}

	/** Records changed after date ("" for all). */
	private static List<Element> since(List<Element> rows, String date) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : rows)
			if (date == null || e.getAttribute("_upd").compareTo(date) > 0)
				list.add(e);
		return list;
	}

	/**
	 * The records a list request asks for: type "1" names them by Id, type "2" by Id and the date
	 * the app last had them (dt), and gets only those changed since.
	 */
	private List<Element> changed(List<Element> rows, String key, String xml, String tag, String type) throws Exception {
		List<Element> list = new ArrayList<Element>();
		for (Element asked : requestElements(xml, tag))
			for (Element e : match(rows, key, asked.getAttribute("Id")))
				if (!"2".equals(type) || e.getAttribute("_upd").compareTo(asked.getAttribute("dt")) > 0)
					list.add(e);
		return list;
	}

	private static String news(String typeOrDate) {
		return typeOrDate == null || typeOrDate.isEmpty() || typeOrDate.equals("1") ? "New" : "Update";
	}

	private List<Element> todayRoutes(String srId) {
		int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		List<Element> list = new ArrayList<Element>();
		for (Element r : match(all("Route"), "_srId", srId))
			if (Arrays.asList(r.getAttribute("_days").split(" ")).contains(String.valueOf(day)))
				list.add(r);
		return list;
	}

	private List<Element> targets(String srId, String date) {
		List<Element> list = new ArrayList<Element>();
		for (Element t : match(all("TILst"), "srId", srId))
			if (t.getAttribute("sdt").compareTo(date) <= 0 && t.getAttribute("edt").compareTo(date) >= 0)
				list.add(t);
		return list;
	}

	/** Adds a copy of a received element to the data, as a record of the salesman. */
	private Element copy(Element from, String tag, String srId) {
		Element e = data.createElement(tag);
		NamedNodeMap attrs = from.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
			e.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		if (srId != null) {
			e.setAttribute("_srId", srId);
			root.appendChild(e);
		}
		return e;
	}

	private void store(String tag, Map<String, String> p, String... more) {
		Element e = data.createElement(tag);
		for (Map.Entry<String, String> m : p.entrySet())
			if (!m.getKey().equals("password") && !m.getKey().equals("sessionId"))
				e.setAttribute(m.getKey().equals("srId") ? "_srId" : m.getKey(), m.getValue());
		for (int i = 0; i + 1 < more.length; i += 2)
			e.setAttribute(more[i], more[i + 1]);
		root.appendChild(e);
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	/* requests */

	private static Element requestRoot(String xml) throws Exception {
		return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml.trim()))).getDocumentElement();
	}

	private static List<Element> requestElements(String xml, String tag) throws Exception {
		List<Element> list = new ArrayList<Element>();
		if (xml == null || xml.trim().isEmpty())
			return list;
		NodeList nodes = requestRoot(xml).getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
			list.add((Element) nodes.item(i));
		return list;
	}

	private static Set<String> ids(String xml, String tag) throws Exception {
		return values(requestElements(xml, tag), "Id");
	}

	private static Set<String> csv(String list) {
		Set<String> set = new HashSet<String>();
		if (list != null)
			for (String s : list.replaceAll("[\\[\\] ]", "").split(","))
				set.add(s);
		return set;
	}

	private static Element child(Element parent, String tag) {
		List<Element> list = children(parent, tag);
		return list.isEmpty() ? parent : list.get(0);
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
			list.add((Element) nodes.item(i));
		return list;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/* answers */

	/** Services whose handlers read the status as "code" rather than "Code". */
	private static final String LOWER_CASE_CODE = "getChannelMasterForRetailer|getMasterCategory|getStockDetails|getAttendanceReportList";

	private static StringBuilder head(String codeAttr, int code) {
		return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Res><Sts ").append(codeAttr).append("=\"")
				.append(code).append("\"/>");
	}

	private static String status(String codeAttr, int code) {
		return head(codeAttr, code).append("</Res>").toString();
	}

	/**
	 * Status 0 and the records, each written as tag (its own name when null) with its attributes
	 * but the server's own, the extra name/value pairs and its children; 1005 when there are none.
	 */
	private static String list(String codeAttr, String tag, List<Element> rows, String... extra) {
		if (rows.isEmpty())
			return status(codeAttr, NO_DATA);
		StringBuilder sb = head(codeAttr, OK);
		for (Element e : rows)
			write(sb, e, tag == null ? e.getTagName() : tag, extra);
		return sb.append("</Res>").toString();
	}

	private static void write(StringBuilder sb, Element e, String tag, String... extra) {
		sb.append('<').append(tag);
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
			if (!attrs.item(i).getNodeName().startsWith("_"))
				sb.append(' ').append(attrs.item(i).getNodeName()).append("=\"").append(escape(attrs.item(i).getNodeValue())).append('"');
		for (int i = 0; i + 1 < extra.length; i += 2)
			if (!e.hasAttribute(extra[i]))
				sb.append(' ').append(extra[i]).append("=\"").append(escape(extra[i + 1])).append('"');
		List<Element> kids = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				kids.add((Element) n);
		if (kids.isEmpty()) {
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (Element k : kids)
			write(sb, k, k.getTagName());
		sb.append("</").append(tag).append('>');
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
