package com.dalreren.quotesdaily;

public final class R {
    private R() {}
    public static final class color {
        public static int accent=0x7f050019;
        public static int background=0x7f05001e;
        public static int black=0x7f050023;
        public static int divider=0x7f05006b;
        public static int gray=0x7f050070;
        public static int gray_light=0x7f050071;
        public static int hint_text=0x7f050074;
        public static int ic_launcher_background=0x7f050075;
        public static int icon_color=0x7f050076;
        public static int light_bg=0x7f050077;
        public static int primary=0x7f0503b3;
        public static int red=0x7f0503bc;
        public static int ripple_color=0x7f0503bd;
        public static int secondary=0x7f0503c0;
        public static int surface=0x7f0503c5;
        public static int tab_selected_background=0x7f0503cc;
        public static int tab_selected_text=0x7f0503cd;
        public static int tab_unselected_text=0x7f0503ce;
        public static int text_primary=0x7f0503cf;
        public static int text_secondary=0x7f0503d0;
        public static int toolbar_title=0x7f0503d1;
        public static int txt_color=0x7f0503d4;
        public static int whatsapp=0x7f0503d5;
        public static int whatsapp_accent=0x7f0503d6;
        public static int whatsapp_bubble=0x7f0503d7;
        public static int whatsapp_light_green=0x7f0503d8;
        public static int whatsapp_primary=0x7f0503d9;
        public static int whatsapp_primary_dark=0x7f0503da;
        public static int white=0x7f0503db;
        private color() {}
    }
    public static final class drawable {
        public static int avatar_boy=0x7f07007b;
        public static int avatar_girl=0x7f07007c;
        public static int avatar_girl_1=0x7f07007d;
        public static int avatar_man=0x7f07007e;
        public static int avatar_man_1=0x7f07007f;
        public static int bubble_coming=0x7f07008a;
        public static int count_background=0x7f07009e;
        public static int emoji_angry=0x7f0700a4;
        public static int emoji_crying=0x7f0700a5;
        public static int emoji_happy=0x7f0700a6;
        public static int emoji_in_love=0x7f0700a7;
        public static int emoji_thinking=0x7f0700a8;
        public static int emoticon_cool=0x7f0700a9;
        public static int emoticon_dead=0x7f0700aa;
        public static int emoticon_devil=0x7f0700ab;
        public static int emoticon_excited=0x7f0700ac;
        public static int emoticon_happy=0x7f0700ad;
        public static int emoticon_neutral=0x7f0700ae;
        public static int emoticon_sad=0x7f0700af;
        public static int emoticon_tongue=0x7f0700b0;
        public static int gray_circle=0x7f0700b3;
        public static int ic_category=0x7f0700bb;
        public static int ic_close=0x7f0700be;
        public static int ic_content_copy=0x7f0700bf;
        public static int ic_empty_favorites=0x7f0700c0;
        public static int ic_favorite=0x7f0700c3;
        public static int ic_favorite_border=0x7f0700c4;
        public static int ic_image=0x7f0700c5;
        public static int ic_launcher_background=0x7f0700c7;
        public static int ic_launcher_foreground=0x7f0700c8;
        public static int ic_quote=0x7f0700d1;
        public static int ic_quote_decoration=0x7f0700d2;
        public static int ic_search=0x7f0700d3;
        public static int ic_share=0x7f0700d5;
        public static int ic_sort=0x7f0700d6;
        public static int ic_text=0x7f0700d7;
        public static int ic_whatsapp=0x7f0700d8;
        public static int tab_background_selector=0x7f070124;
        public static int tab_scroll_fade=0x7f070125;
        private drawable() {}
    }
    public static final class font {
        public static int open_sense=0x7f080000;
        private font() {}
    }
    public static final class id {
        public static int action_search=0x7f090044;
        public static int appText=0x7f090055;
        public static int authorIcon=0x7f090059;
        public static int authorName=0x7f09005a;
        public static int authorQuotesRecyclerView=0x7f09005b;
        public static int authorText=0x7f09005c;
        public static int authorTitleText=0x7f09005d;
        public static int authorsRecyclerView=0x7f09005e;
        public static int avatar_img=0x7f090066;
        public static int avatar_msg=0x7f090067;
        public static int avatar_txt=0x7f090068;
        public static int banner=0x7f09006a;
        public static int banner1=0x7f09006b;
        public static int btnTest2=0x7f09007d;
        public static int categoriesRecyclerView=0x7f090083;
        public static int categoryIcon=0x7f090084;
        public static int categoryName=0x7f090085;
        public static int categoryQuotesRecyclerView=0x7f090086;
        public static int categoryText=0x7f090087;
        public static int categoryTitleText=0x7f090088;
        public static int close_btn=0x7f090099;
        public static int copyButton=0x7f0900a5;
        public static int cta_btn=0x7f0900a9;
        public static int divider=0x7f0900c3;
        public static int emptyMessage=0x7f0900d6;
        public static int emptyTitle=0x7f0900d7;
        public static int emptyView=0x7f0900d8;
        public static int favoriteButton=0x7f0900e3;
        public static int favoritesRecyclerView=0x7f0900e4;
        public static int imgTest=0x7f09010d;
        public static int imgTest2=0x7f09010e;
        public static int llRate=0x7f090125;
        public static int love_app=0x7f090126;
        public static int main_id=0x7f090128;
        public static int popup=0x7f09019f;
        public static int quoteCount=0x7f0901a5;
        public static int quoteEndIcon=0x7f0901a6;
        public static int quoteStartIcon=0x7f0901a7;
        public static int quoteText=0x7f0901a8;
        public static int quotesRecyclerView=0x7f0901a9;
        public static int rev1_img=0x7f0901af;
        public static int rev2_img=0x7f0901b0;
        public static int rev3_img=0x7f0901b1;
        public static int rev4_img=0x7f0901b2;
        public static int rev5_img=0x7f0901b3;
        public static int searchContainer=0x7f0901c5;
        public static int searchEditText=0x7f0901c6;
        public static int shareAsImage=0x7f0901d4;
        public static int shareAsText=0x7f0901d5;
        public static int shareButton=0x7f0901d6;
        public static int sourceText=0x7f0901e5;
        public static int tabLayout=0x7f0901ff;
        public static int toolbar=0x7f090225;
        public static int viewPager=0x7f09023c;
        public static int whatsappButton=0x7f090248;
        private id() {}
    }
    public static final class layout {
        public static int activity_author_quotes=0x7f0c001c;
        public static int activity_category_quotes=0x7f0c001d;
        public static int activity_main=0x7f0c001e;
        public static int dialog_share_options=0x7f0c0032;
        public static int fragment_author_quotes=0x7f0c0033;
        public static int fragment_authors=0x7f0c0034;
        public static int fragment_categories=0x7f0c0035;
        public static int fragment_category_quotes=0x7f0c0036;
        public static int fragment_favorites=0x7f0c0037;
        public static int fragment_home=0x7f0c0038;
        public static int item_author=0x7f0c003b;
        public static int item_category=0x7f0c003c;
        public static int item_quote=0x7f0c003d;
        public static int layout_empty_favorites=0x7f0c003e;
        public static int popup=0x7f0c007b;
        public static int quote_share_layout=0x7f0c007c;
        public static int rate_us=0x7f0c007d;
        private layout() {}
    }
    public static final class menu {
        public static int main_menu=0x7f0e0000;
        private menu() {}
    }
    public static final class mipmap {
        public static int ic_launcher=0x7f0f0000;
        public static int ic_launcher_foreground=0x7f0f0001;
        public static int ic_launcher_round=0x7f0f0002;
        private mipmap() {}
    }
    public static final class string {
        public static int ADMOB_APPLICATION_ID=0x7f120000;
        public static int Body_feedback=0x7f120001;
        public static int accessibility_category_item=0x7f12001d;
        public static int accessibility_quote_item=0x7f12001e;
        public static int accessibility_tab_categories=0x7f12001f;
        public static int accessibility_tab_favorites=0x7f120020;
        public static int accessibility_tab_quotes=0x7f120021;
        public static int action_copy=0x7f120022;
        public static int action_favorite=0x7f120023;
        public static int action_share=0x7f120024;
        public static int action_share_as_image=0x7f120025;
        public static int action_share_as_text=0x7f120026;
        public static int action_share_via=0x7f120027;
        public static int action_share_whatsapp=0x7f120028;
        public static int action_unfavorite=0x7f120029;
        public static int app_name=0x7f12002b;
        public static int cancel=0x7f120039;
        public static int category_format=0x7f12003a;
        public static int category_happiness=0x7f12003b;
        public static int category_life=0x7f12003c;
        public static int category_love=0x7f12003d;
        public static int category_motivation=0x7f12003e;
        public static int category_quotes=0x7f12003f;
        public static int category_quotes_count=0x7f120040;
        public static int category_success=0x7f120041;
        public static int category_wisdom=0x7f120042;
        public static int com_google_firebase_crashlytics_mapping_file_id=0x7f120047;
        public static int com_google_firebase_crashlytics_version_control_info=0x7f120048;
        public static int database_name=0x7f12005c;
        public static int database_path=0x7f12005d;
        public static int desc_category_icon=0x7f12005e;
        public static int desc_close_search=0x7f12005f;
        public static int desc_copy_button=0x7f120060;
        public static int desc_favorite_button=0x7f120061;
        public static int desc_quote_end_icon=0x7f120062;
        public static int desc_quote_start_icon=0x7f120063;
        public static int desc_search_icon=0x7f120064;
        public static int desc_share_button=0x7f120065;
        public static int desc_whatsapp_button=0x7f120066;
        public static int dev=0x7f120067;
        public static int dialog_close=0x7f120068;
        public static int empty_category_message=0x7f120069;
        public static int empty_favorites_message=0x7f12006a;
        public static int empty_favorites_title=0x7f12006b;
        public static int error_copying=0x7f12006d;
        public static int error_creating_image=0x7f12006e;
        public static int error_database_copy=0x7f12006f;
        public static int error_loading_quotes=0x7f120071;
        public static int error_saving_image=0x7f120072;
        public static int error_sharing=0x7f120073;
        public static int file_provider_authority=0x7f12007b;
        public static int first_msg=0x7f12007c;
        public static int fragment_tag=0x7f12007d;
        public static int gcm_defaultSenderId=0x7f12007e;
        public static int google_api_key=0x7f12007f;
        public static int google_app_id=0x7f120080;
        public static int google_crash_reporting_api_key=0x7f120081;
        public static int google_storage_bucket=0x7f120082;
        public static int images_cache_path=0x7f120085;
        public static int love_this_app=0x7f120087;
        public static int menu_refresh=0x7f1200af;
        public static int menu_search=0x7f1200b0;
        public static int menu_sort=0x7f1200b1;
        public static int nav_back=0x7f1200f7;
        public static int nav_up=0x7f1200fa;
        public static int new_version=0x7f1200fb;
        public static int new_version_desc=0x7f1200fc;
        public static int no_results=0x7f1200fd;
        public static int no_thanks=0x7f1200fe;
        public static int op=0x7f12010a;
        public static int pm=0x7f120110;
        public static int pref_contact_summary=0x7f120111;
        public static int project_id=0x7f120112;
        public static int qa=0x7f120113;
        public static int quote_copied=0x7f120114;
        public static int quote_format=0x7f120115;
        public static int quote_of_the_day=0x7f120116;
        public static int rate=0x7f120117;
        public static int review_1=0x7f120118;
        public static int review_2=0x7f120119;
        public static int review_3=0x7f12011a;
        public static int review_4=0x7f12011b;
        public static int review_5=0x7f12011c;
        public static int search_hint=0x7f120124;
        public static int send_email=0x7f120129;
        public static int send_mail=0x7f12012a;
        public static int share_options=0x7f12012b;
        public static int share_quote=0x7f12012c;
        public static int share_quote_image=0x7f12012d;
        public static int share_quote_text=0x7f12012e;
        public static int share_via_whatsapp=0x7f12012f;
        public static int tab_authors=0x7f120133;
        public static int tab_categories=0x7f120134;
        public static int tab_favorites=0x7f120135;
        public static int tab_quotes=0x7f120136;
        public static int test_banner_ad_unit_id_categories=0x7f120137;
        public static int test_banner_ad_unit_id_favorites=0x7f120138;
        public static int test_banner_ad_unit_id_home=0x7f120139;
        public static int toolbar_category_title=0x7f12013a;
        public static int toolbar_title=0x7f12013b;
        public static int toolbar_title_quotes=0x7f12013c;
        public static int ui=0x7f12013d;
        public static int update=0x7f12013e;
        public static int whatsapp_not_installed=0x7f120140;
        public static int write_feedback=0x7f120141;
        private string() {}
    }
    public static final class style {
        public static int Base_Theme_OfflineMessages=0x7f130077;
        public static int CustomTabTextAppearance=0x7f130126;
        public static int Theme_OfflineMessages=0x7f1302bb;
        public static int Theme_OfflineMessages_NoActionBar=0x7f1302bc;
        public static int ToolbarTitleStyle=0x7f130335;
        public static int Widget_App_CardView=0x7f130336;
        public static int Widget_App_IconButton=0x7f130337;
        public static int Widget_App_SearchView=0x7f130338;
        private style() {}
    }
    public static final class xml {
        public static int backup_rules=0x7f150000;
        public static int data_extraction_rules=0x7f150001;
        public static int file_paths=0x7f150002;
        public static int gma_ad_services_config=0x7f150003;
        private xml() {}
    }
}
