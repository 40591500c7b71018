package com.quavidex.homeworkhelper;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black=0x7f050021;
    public static int purple_200=0x7f05005c;
    public static int purple_500=0x7f05005d;
    public static int purple_700=0x7f05005e;
    public static int teal_200=0x7f05006c;
    public static int teal_700=0x7f05006d;
    public static int white=0x7f050072;

    private color() {
    }
  }

  public static final class drawable {
    public static int app_icon=0x7f070052;
    public static int back=0x7f070053;
    public static int documents=0x7f07006e;
    public static int edit=0x7f070087;
    public static int feedback=0x7f07006f;
    public static int flat_abstract_1=0x7f070070;
    public static int ic_copy=0x7f07007a;
    public static int ic_delete=0x7f07007b;
    public static int ic_diamon=0x7f07007c;
    public static int ic_download=0x7f07007d;
    public static int ic_features_list=0x7f07007e;
    public static int ic_grammar=0x7f07007f;
    public static int ic_idea=0x7f070080;
    public static int ic_launcher_background=0x7f070081;
    public static int ic_launcher_foreground=0x7f070082;
    public static int ic_paraphrase=0x7f070083;
    public static int ic_premium=0x7f070084;
    public static int ic_stars=0x7f070085;
    public static int large_docs=0x7f070086;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0c0000;
    public static int ic_launcher_round=0x7f0c0001;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_id=0x7f0e001c;
    public static int app_name=0x7f0e001d;
    public static int app_open=0x7f0e001e;
    public static int banner=0x7f0e001f;
    public static int feedback_text=0x7f0e0045;
    public static int gcm_defaultSenderId=0x7f0e0046;
    public static int google_api_key=0x7f0e0047;
    public static int google_app_id=0x7f0e0048;
    public static int google_crash_reporting_api_key=0x7f0e0049;
    public static int google_storage_bucket=0x7f0e004a;
    public static int interstitial=0x7f0e004d;
    public static int privacy_policy=0x7f0e0099;
    public static int project_id=0x7f0e009a;
    public static int qonversion_project_key=0x7f0e009b;
    public static int rewarded=0x7f0e009e;
    public static int terms_and_conditions=0x7f0e00ad;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_HomeworkHelper=0x7f0f012e;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules=0x7f110000;
    public static int data_extraction_rules=0x7f110001;

    private xml() {
    }
  }
}
