/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.fennevex.gopal.XMLparsers;

public class TargetIncentiveAchievedMasterDAO {


}
