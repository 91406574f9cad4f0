package lv.ym.shift.ball;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int background=0x7f020001;
        public static final int ball_1=0x7f020002;
        public static final int ball_2=0x7f020003;
        public static final int ball_3=0x7f020004;
        public static final int ball_4=0x7f020005;
        public static final int ball_5=0x7f020006;
        public static final int ball_6=0x7f020007;
        public static final int ball_7=0x7f020008;
        public static final int ball_8=0x7f020009;
        public static final int brick_horizontal=0x7f02000a;
        public static final int brick_vertical=0x7f02000b;
        public static final int completed=0x7f02000c;
        public static final int digit_0=0x7f02000d;
        public static final int digit_1=0x7f02000e;
        public static final int digit_2=0x7f02000f;
        public static final int digit_3=0x7f020010;
        public static final int digit_4=0x7f020011;
        public static final int digit_5=0x7f020012;
        public static final int digit_6=0x7f020013;
        public static final int digit_7=0x7f020014;
        public static final int digit_8=0x7f020015;
        public static final int digit_9=0x7f020016;
        public static final int girl=0x7f020017;
        public static final int ic_action_search=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int icon=0x7f02001a;
        public static final int letter_a=0x7f02001b;
        public static final int letter_b=0x7f02001c;
        public static final int letter_c=0x7f02001d;
        public static final int letter_d=0x7f02001e;
        public static final int letter_e=0x7f02001f;
        public static final int letter_f=0x7f020020;
        public static final int letter_g=0x7f020021;
        public static final int letter_h=0x7f020022;
        public static final int letter_i=0x7f020023;
        public static final int letter_j=0x7f020024;
        public static final int letter_k=0x7f020025;
        public static final int letter_l=0x7f020026;
        public static final int letter_m=0x7f020027;
        public static final int letter_n=0x7f020028;
        public static final int letter_o=0x7f020029;
        public static final int letter_p=0x7f02002a;
        public static final int letter_q=0x7f02002b;
        public static final int letter_r=0x7f02002c;
        public static final int letter_s=0x7f02002d;
        public static final int letter_t=0x7f02002e;
        public static final int letter_u=0x7f02002f;
        public static final int letter_v=0x7f020030;
        public static final int letter_w=0x7f020031;
        public static final int letter_x=0x7f020032;
        public static final int letter_y=0x7f020033;
        public static final int letter_z=0x7f020034;
        public static final int level=0x7f020035;
        public static final int next=0x7f020036;
        public static final int select_level=0x7f020037;
        public static final int square_1=0x7f020038;
        public static final int square_2=0x7f020039;
        public static final int square_3=0x7f02003a;
        public static final int square_4=0x7f02003b;
        public static final int square_5=0x7f02003c;
        public static final int square_6=0x7f02003d;
        public static final int square_7=0x7f02003e;
        public static final int square_8=0x7f02003f;
        public static final int start_game=0x7f020040;
        public static final int title=0x7f020041;
    }
    public static final class id {
        public static final int adView=0x7f060000;
        public static final int mainSurfaceView=0x7f060001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int title_activity_main=0x7f040001;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
