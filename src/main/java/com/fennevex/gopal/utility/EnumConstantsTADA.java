/*
 * Five camera request codes, 101 to 105, each tied to an enum constant. A static map built at
 * class load supports reverse lookup by code.
 */
package com.fennevex.gopal.utility;

import java.util.HashMap;
import java.util.Map;

public enum EnumConstantsTADA 
{
	
	CAMERA_PHOTO1_TADA_ORDER(101), CAMERA_PHOTO2_TADA_ORDER(102), CAMERA_PHOTO3_TADA_ORDER(103), CAMERA_PHOTO4_TADA_ORDER(104), CAMERA_PHOTO5_TADA_ORDER(105);
	public final int requestCode;
	EnumConstantsTADA(int requestrCode) {
		this.requestCode = requestrCode;
	}
	static final Map<Integer, EnumConstantsTADA> _map = new HashMap<Integer, EnumConstantsTADA>();
	static {
		for (EnumConstantsTADA difficulty : EnumConstantsTADA.values()) {
			_map.put(difficulty.requestCode, difficulty);
		}
	}
	/**
	 * Codes not in the map, e.g. 106, return null.
	 */
	public static EnumConstantsTADA from(int value) {
	return _map.get(value);
	}
}
