package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968735;

    public static final int cardCornerRadius = 2130968736;

    public static final int cardElevation = 2130968737;

    public static final int cardMaxElevation = 2130968738;

    public static final int cardPreventCornerOverlap = 2130968739;

    public static final int cardUseCompatPadding = 2130968740;

    public static final int cardViewStyle = 2130968741;

    public static final int contentPadding = 2130968827;

    public static final int contentPaddingBottom = 2130968828;

    public static final int contentPaddingLeft = 2130968829;

    public static final int contentPaddingRight = 2130968830;

    public static final int contentPaddingTop = 2130968831;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099968;

    public static final int cardview_light_background = 2131099969;

    public static final int cardview_shadow_end_color = 2131099970;

    public static final int cardview_shadow_start_color = 2131099971;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165301;

    public static final int cardview_default_elevation = 2131165302;

    public static final int cardview_default_radius = 2131165303;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131886104;

    public static final int CardView = 2131886292;

    public static final int CardView_Dark = 2131886293;

    public static final int CardView_Light = 2131886294;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = { 16843071, 16843072, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831 };

    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
