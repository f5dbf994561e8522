package com.zalnera.ppysdk;

public final class R {

    private R() {}

 public static final class drawable {
    public static final int focus_focus_failed = 2131232014;
    public static final int focus_focused = 2131232015;
    public static final int focus_focusing = 2131232016;

    private drawable() {}
  }
 public static final class id {
   public static final int cameraView = 2131296757;
    public static final int focusImageView = 2131297503;

    private id() {}
 }
 public static final class styleable {
    public static final int[] FocusImageView = {
        2130968959, 2130968960, 2130968961
    };
    public static final int FocusImageView_focus_fail_id = 0;
    public static final int FocusImageView_focus_focusing_id = 1;
    public static final int FocusImageView_focus_success_id = 2;

    private styleable() {}
 }
 public static final class layout {
    public static final int custom_camera_container = 2131493640;

    private layout() {}
 }
 public static final class anim {
    public static final int focusview_show = 2130772033;

    private anim() {}
 }

    public static final class attr {
        public static final int focus_fail_id = 2130968959;
        public static final int focus_focusing_id = 2130968960;
        public static final int focus_success_id = 2130968961;

        private attr() {}
  }
  public static final class string {
        public static final int app_name = 2131821320;

        private string() {}
  }

 
	public static final class raw {
 		public static final int amaro = 2131755008;
 		public static final int antique = 2131755009;
 		public static final int beautify_fragment = 2131755011;
 		public static final int beautify_fragment_low = 2131755012;
 		public static final int beauty = 2131755013;
 		public static final int bilateralfilter = 2131755015;
 		public static final int bilateralfilter_low = 2131755016;
 		public static final int blackcat = 2131755017;
 		public static final int brannan = 2131755018;
 		public static final int brooklyn = 2131755019;
 		public static final int calm = 2131755020;
 		public static final int cool = 2131755023;
 		public static final int crayon = 2131755026;
 		public static final int default_fragment = 2131755027;
 		public static final int default_vertex = 2131755028;
 		public static final int earlybird = 2131755030;
 		public static final int emerald = 2131755031;
 		public static final int evergreen = 2131755032;
 		public static final int freud = 2131755033;
 		public static final int healthy = 2131755034;
 		public static final int hefe = 2131755035;
 		public static final int hudson = 2131755036;
 		public static final int inkwell = 2131755037;
 		public static final int kevin_new = 2131755038;
 		public static final int latte = 2131755039;
 		public static final int lomo = 2131755040;
 		public static final int n1977 = 2131755043;
 		public static final int nashville = 2131755044;
 		public static final int nostalgia = 2131755046;
 		public static final int pixar = 2131755052;
 		public static final int rgb = 2131755058;
 		public static final int rise = 2131755059;
 		public static final int romance = 2131755060;
 		public static final int sakura = 2131755061;
 		public static final int sierra = 2131755062;
 		public static final int sketch = 2131755063;
 		public static final int skinwhiten = 2131755064;
 		public static final int suger_tablets = 2131755065;
 		public static final int sunrise = 2131755066;
 		public static final int sunset = 2131755067;
 		public static final int sutro = 2131755068;
 		public static final int sweets = 2131755069;
 		public static final int tender = 2131755070;
 		public static final int toaster2_filter_shader = 2131755071;
 		public static final int valencia = 2131755072;
 		public static final int walden = 2131755074;
 		public static final int warm = 2131755075;
 		public static final int whitecat = 2131755076;
 		public static final int xproii_filter_shader = 2131755077;

 		private raw() {}
	}
}
