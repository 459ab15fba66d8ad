package com.valnovik.http;

public final class R {

  private R() {
  }

  public static final class color {

    public static final int colorAccent = 2131099954;

    public static final int colorPrimary = 2131099969;

    public static final int colorPrimaryDark = 2131099970;

    private color() {
    }
  }

  public static final class drawable {

    public static final int ic_launcher_background = 2131232102;

    public static final int ic_launcher_foreground = 2131232103;

    private drawable() {
    }
  }

  public static final class id {

    public static final int bt_refresh = 2131296682;

    public static final int ll = 2131299271;

    public static final int pb_loading = 2131299811;

    public static final int tv_loading = 2131301336;

    private id() {
    }
  }

  public static final class layout {

    public static final int loading_dialog = 2131493577;

    private layout() {
    }
  }

  public static final class mipmap {

    public static final int ic_launcher = 2131624287;

    public static final int ic_launcher_round = 2131624288;

    private mipmap() {
    }
  }

  public static final class string {

    public static final int app_name = 2131820665;

    private string() {
    }
  }

  public static final class style {

    public static final int dialog = 2131887202;

    private style() {
    }
  }
}
