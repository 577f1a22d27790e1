package app.resources;

/*
 * Class to store the identifiers for all resources
 * that are specific to the application.
 */
public final class AppResources
{
	/*
	 * The class containing resource identifiers for the
	 * data representing strings in the application.
	 */
	public static final class StringIds
	{
		/**
		 * The identifiers run from 2131886377 for A upward, and stringIdLowerZ (2131886376) sits
		 * directly below this one. Because both groups share one numeric range, a single
		 * identifier cannot tell you its case by range alone.
		 */
		public static final int stringIdUpperA = 2131886377;
		public static final int stringIdUpperB = 2131886378;
		public static final int stringIdUpperC = 2131886379;
		public static final int stringIdUpperD = 2131886380;
		public static final int stringIdUpperE = 2131886381;
		public static final int stringIdUpperF = 2131886382;
		public static final int stringIdUpperG = 2131886383;
		public static final int stringIdUpperH = 2131886384;
		public static final int stringIdUpperI = 2131886385;
		public static final int stringIdUpperJ = 2131886386;
		public static final int stringIdUpperK = 2131886387;
		public static final int stringIdUpperL = 2131886388;
		public static final int stringIdUpperM = 2131886389;
		public static final int stringIdUpperN = 2131886390;
		public static final int stringIdUpperO = 2131886391;
		public static final int stringIdUpperP = 2131886392;
		public static final int stringIdUpperQ = 2131886393;
		public static final int stringIdUpperR = 2131886394;
		public static final int stringIdUpperS = 2131886395;
		/**
		 * The numbering breaks here: stringIdUpperS is 2131886395 and stringIdUpperT is
		 * 2131886424, a gap of 29. Code that steps from one letter to the next by adding 1 to the
		 * identifier gives wrong results from here on. Look up each letter by its own constant
		 * instead.
		 */
		public static final int stringIdUpperT = 2131886424;
		public static final int stringIdUpperU = 2131886425;
		public static final int stringIdUpperV = 2131886426;
		public static final int stringIdUpperW = 2131886427;
		public static final int stringIdUpperX = 2131886428;
		public static final int stringIdUpperY = 2131886429;
		
		public static final int stringIdLowerA = 2131886350;
		public static final int stringIdLowerB = 2131886351;
		public static final int stringIdLowerC = 2131886352;
		public static final int stringIdLowerD = 2131886353;
		public static final int stringIdLowerE = 2131886354;
		public static final int stringIdLowerF = 2131886355;
		public static final int stringIdLowerG = 2131886356;
		public static final int stringIdLowerH = 2131886357;
		public static final int stringIdLowerI = 2131886358;
		public static final int stringIdLowerJ = 2131886359;
		public static final int stringIdLowerK = 2131886360;
		/**
		 * The lower-case run skips one value here: stringIdLowerK is 2131886360 and stringIdLowerL
		 * is 2131886362. So stringIdLowerA plus 11 does not give stringIdLowerL.
		 */
		public static final int stringIdLowerL = 2131886362;
		public static final int stringIdLowerM = 2131886363;
		public static final int stringIdLowerN = 2131886364;
		public static final int stringIdLowerO = 2131886365;
		public static final int stringIdLowerP = 2131886366;
		public static final int stringIdLowerQ = 2131886367;
		public static final int stringIdLowerR = 2131886368;
		public static final int stringIdLowerS = 2131886369;
		public static final int stringIdLowerT = 2131886370;
		public static final int stringIdLowerU = 2131886371;
		public static final int stringIdLowerV = 2131886372;
		public static final int stringIdLowerW = 2131886373;
		public static final int stringIdLowerX = 2131886374;
		public static final int stringIdLowerY = 2131886375;
		public static final int stringIdLowerZ = 2131886376;
	}
}
