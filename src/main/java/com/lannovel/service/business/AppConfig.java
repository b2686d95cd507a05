/*
 * Holds the app's shared constants and lookup enums: numeric limits and ids, API string codes, and
 * pairings of ids or codes with labels and Android color or drawable resource ids. Nothing here
 * holds state, and each enum constant carries fixed values that are read through getters. Several
 * enums repeat the same codes: Conversation and INTERACTION share lead action codes, and some of
 * those are also LEAD_STATUS keys. Several plain ids repeat SERVICE_TYPES ids, so related entries
 * must change together. Every field is an implicit public static final compile-time constant, so
 * callers inline its value and must be recompiled when it changes.
 */
package com.lannovel.service.business;

public interface AppConfig {
    /**
     * The limit is kept as the String 1000, not a number, so any caller that does arithmetic with
     * it has to parse it first.
     */
    public static final String NEEDS_TABLE_TRIGGER_LIMIT = "1000";
    /**
     * These are bare ints with no unit in their names, so the unit comes only from the code that
     * reads them.
     */
    public static final int PAYMENT_SCHEDULE_TIME = 15;
    public static final int MAXIMUM_IMAGE_FILE_SIZE = 10;
    public static final int MINIMUM_IMAGE_WIDTH = 360;
    public static final long COUNTRY_INDIA_ID = 1;
    public static final int DELETE_CONTENT_STATUS = 3;
    public static final String PLAYSTORE_LANNOVEL_SERVICES = "com.lannovel.helpr";
    public static final String CUSTOMER_CARE_EMAIL = "care@helpdesk.example";
    public static final String LOGO_CATEGORY = "logo";
    /**
     * This is the same id as SERVICE_TYPES.PACKERS_MOVERS (10007), so keep both in step if the id
     * changes.
     */
    public static final long PACKERS_MOVERS_ID = 10007;
    public static final String COMPANY_LOGO = "company_logo";
    public static final int LISTING_PHOTO_PREVIEW_LIMIT = 4;
    /**
     * These three ids equal SERVICE_TYPES PACKERS_WITHIN, PACKERS_INTER_CITY and
     * PACKERS_INTERNATIONAL (10032, 10033 and 10034).
     */
    public static final long PNM_WITHIN_CITY_SERVICE_ID = 10032;
    public static final  long PNM_BETWEEN_CITIES_SERVICE_ID = 10033;
    public static final  long PNM_INTERNATIONAL_SERVICE_ID = 10034;
    public static final String UPDATED_SOURCE = "smeApp";
    public static final String UPDATED_USER = "user";
    public static final String GCM_MESSAGE_PAYLOAD_T_VALUE = "Leads";
    public static final int NUM_DAYS_NOTI_IS_VALID = 7;
    public static final int TOTAL_NOTIFICATION_TYPE = 4;
    public static final int ALLOWED_MULTIPLE_SELECTION = 1;
    public static final int OFFER_VERSION = 1;

    /**
     * Each value is the first number in its label, e.g. LEVEL_THREE has value 10 and label 10 -
     * 50. Neighbouring labels share their boundary number, so 5 appears in both the LEVEL_ONE and
     * LEVEL_TWO labels.
     */
    public static enum EMPLOYEE_COUNT {

        LEVEL_ONE(1, "1 - 5"),
        LEVEL_TWO(5, "5 - 10"),
        LEVEL_THREE(10, "10 - 50"),
        LEVEL_FOUR(50, "50 - 100"),
        LEVEL_FIVE(100, "100 - 500"),
        LEVEL_SIX(500, "500+");

        private int value;
        private String label;

        private EMPLOYEE_COUNT(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The numbers do not follow declaration order: INCOMPLETE has ordinal 0 but value 2, and
     * COMPLETE has ordinal 1 but value 1. Code that needs the number must use getValue(), not
     * ordinal().
     */
    public static enum LISTING_STATUS {

        INCOMPLETE(2),
        COMPLETE(1);

        private int value;

        private LISTING_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Here each value is its ordinal plus one: NEW_USER gives 1 and EXISTING gives 2.
     */
    public static enum USER_STATUS {

        NEW_USER(1),
        EXISTING(2);

        private int value;

        private USER_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * COMPANY maps to 1 and INDIVIDUAL to 0, the reverse of their ordinals 0 and 1, so only
     * getValue() gives the intended number.
     */
    public static enum BUSINESS_CLASSIFICATION {

        COMPANY(1, "Company"),
        INDIVIDUAL(0, "Individual");

        private int value;
        private String label;

        private BUSINESS_CLASSIFICATION(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * These constants carry no data and differ only by identity, name() and ordinal(), so renaming
     * or reordering them changes anything that relies on those.
     */
    public static enum CONTACT_VALIDATION {

        MOBILE_NUMBER,
        EMAIL_ID,
        OWNER_NAME,
        COMPANY_NAME,
        CITY_DROPDOWN,
        LOCALITY_DROPDOWN
    }

    /**
     * These constants likewise carry no data, so name() and ordinal() are their only stable
     * handles.
     */
    public static enum BUSINESS_DETAILS_VALIDATION {

        WORKING_DAYS,
        WORKING_HOURS,
        BUSINESS_EST_YEAR,
        NO_OF_EMPLOYEES,
        WEBSITE,
        ABOUT_COMPANY
    }

    /**
     * The index equals the ordinal, from MONDAY at 0 to SUNDAY at 6, so it lines up with
     * Monday-first arrays. The day labels are short forms of uneven length, e.g. Tues beside Wed.
     */
    public static enum WORKING_DAYS {

        MONDAY(0, "Mon"),
        TUESDAY(1, "Tues"),
        WEDNESDAY(2, "Wed"),
        THURSDAY(3,"Thu"),
        FRIDAY(4, "Fri"),
        SATURDAY(5, "Sat"),
        SUNDAY(6, "Sun");

        private int index;
        private String day;

        private WORKING_DAYS(int index, String day) {
            this.index = index;
            this.day = day;
        }

        public String getDay() {
            return day;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * getType() differs from name() for LEAD, which yields LEADS, so string matching against these
     * codes must go through getType().
     */
    public static enum PACK_DELIVERY_TYPE {
        DURATION("DURATION"),
        LEAD("LEADS");
        private String type;

        private PACK_DELIVERY_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The status text equals the constant name. The color is an Android color resource id, not an
     * ARGB value, so it must be resolved through the app resources before it is painted.
     */
    public static enum PACK_STATUS {
        ACTIVE("ACTIVE"
                , R.color.pack_status_green),
        EXPIRED("EXPIRED", R.color.pack_status_orange),
        PAUSED("PAUSED", R.color.pack_status_yellow),
        STOPPED("STOPPED", R.color.pack_status_blue),
        REFUNDED("REFUNDED", R.color.pack_status_cyan),
        INACTIVE("INACTIVE", R.color.pack_status_grey);

        private String status;
        private int color;

        private PACK_STATUS(String status, int color) {
            this.status = status;
            this.color = color;
        }

        public String getStatus() {
            return status;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * The status string equals the constant name for both entries.
     */
    public static enum MODERATION_STATUS {
        MODERATED("MODERATED"),
        UNMODERATED("UNMODERATED");
        private String status;

        private MODERATION_STATUS(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * The type string equals the constant name for both entries.
     */
    public static enum CONTENT_TYPE {
        TEXT("TEXT"),
        IMAGE("IMAGE");
        private String type;

        private CONTENT_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The title is display text and the subType is an upper-case code, and the two differ in form,
     * e.g. BANNER gives Banner Image and BANNER_IMAGE.
     */
    public static enum CONTENT_SUB_TYPE {
        BANNER("Banner Image", "BANNER_IMAGE"),
        BUSINESS("Business Photo", "BUSINESS_PHOTO"),
        RATE_CARD("Rate Card", "RATE_CARD");
        private String title;
        private String subType;

        private CONTENT_SUB_TYPE(String title, String subType) {
            this.title = title;
            this.subType = subType;
        }

        public String getTitle() {
            return title;
        }

        public String getSubType() {
            return subType;
        }
    }

    /**
     * The value string equals the constant name for both entries.
     */
    public static enum LEAD_ACTION_TYPE {
        BOOKMARK("BOOKMARK"),
        UNBOOKMARK("UNBOOKMARK");
        private String value;
        public String getValue() {
            return value;
        }

        private LEAD_ACTION_TYPE(String value) {
            this.value = value;
        }
    }

    /**
     * There is a single constant whose value is its own name.
     */
    public static enum LEAD_STATUS_CONTROL_TYPE {
        FREE_TEXT("FREE_TEXT");
        String value;

        LEAD_STATUS_CONTROL_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * This single entry ties category id 10358 to a drawable resource id.
     */
    public static enum B2B_CATEGORY_ICON {

        B2BSUPPLIERS(10358, R.drawable.ic_b2b_suppliers);

        private int catId;
        private int mDrawable;

        public int getCatId() {
            return catId;
        }

        public int getDrawable() {
            return mDrawable;
        }

        private B2B_CATEGORY_ICON(int catId, int drawable) {
            this.catId = catId;
            this.mDrawable = drawable;
        }
    }

    /**
     * Each entry pairs a numeric id with a display name and a drawable resource id. Declaration
     * order is not id order: APPLIANCE_REPAIR (10005) comes after PHOTO_VIDEOGRAPHER (10061). The
     * ids are not unique, since MAID and HOME_HELP_MAID both hold 10022, so mapping an id back to
     * a constant is ambiguous. A scan of values() in declaration order would return MAID first.
     */
    public static enum SERVICE_TYPES {

        COMPUTER_REPAIR(10006, "Computer Repair", R.drawable.ic_computer_repair),
        PEST_CONTROL(10008, "Pest Control", R.drawable.ic_pestcontrol),
        HOME_CLEANING(10009, "Home Cleaning", R.drawable.ic_home_cleaning),
        INTERNET_BROADBAND(10010, "Internet Broadband", R.drawable.ic_internet_broadband),
        DTH(10011,"DTH & Set-Top Boxes", R.drawable.ic_dth),
        CATERING_TIFFIN(10012, "Tiffin Services", R.drawable.ic_tiffin_catering_services),
        MODULAR_KITCHEN(10013,"Modular Kitchen", R.drawable.ic_modular_kitchen),
        COOK(10019, "Cook", R.drawable.ic_cook),
        BABY_SITTER(10020, "Baby Sitter", R.drawable.ic_baby_sitter),
        DRIVER(10021,"Driver", R.drawable.ic_driver),
        HOME_NURSE(10023, "Home Nurse", R.drawable.ic_nurse),
        CARPENTER(10024, "Carpenter", R.drawable.ic_carpenter),
        ELECTRICIAN(10025, "Electrician",R.drawable.ic_electrician),
        PLUMBER(10026,"Plumber",R.drawable.ic_plumber),
        AIR_CONDITIONER(10027,"Air Conditioner",R.drawable.ic_ac),
        TELEVISION(10028,"Television",R.drawable.ic_tv),
        WASHING_MACHINE_REPAIR(10029,"Washing Machine",R.drawable.ic_washing_machine_repair),
        REFREGERATOR(10030,"Refrigerator",R.drawable.ic_refrigerator_repair),
        /**
         * Ids 10007 and 10032 to 10034 also appear as plain long constants at the top of this
         * interface.
         */
        PACKERS_MOVERS(10007,"Packers and Movers",R.drawable.ic_movers_packers),
        PACKERS_WITHIN(10032,"Within City",R.drawable.ic_within_city),
        PACKERS_INTER_CITY(10033,"Between Cities",R.drawable.ic_intercity),
        PACKERS_INTERNATIONAL(10034,"International",R.drawable.ic_international),
        CATERING_SERVICES(10041,"Catering Services",R.drawable.ic_cattering),
        HOME_LOAN(10046,"Home Loan",R.drawable.ic_home_loan),
        CAR_BIKE_LOAN(10047,"Car & Bike Loan",R.drawable.ic_car_loan),
        PERSONAL_LOAN(10048,"Personal Loan",R.drawable.ic_personal_loan),
        EDUCATION_LOAN(10049,"Education Loan",R.drawable.ic_education_loan),
        CREDIT_CARD(10050,"Credit Card",R.drawable.ic_credit_card),
        CAR_BIKE_INSURANCE(10051,"Car & Bike Insurance",R.drawable.ic_car_insurance),
        WEDDING_BANQUET_HALL(10058,"Wedding & Banquet Hall",R.drawable.ic_wedding_banquet_hall),
        WEDDING_PLANNER(10059,"Wedding Planner",R.drawable.ic_wedding_planner),
        PART_EVENTS_PLANNER(10060,"Party & Events Planner",R.drawable.ic_event_planner),
        PHOTO_VIDEOGRAPHER(10061,"Photo/Videographer",R.drawable.ic_photography_videography),
        APPLIANCE_REPAIR(10005,"Appliances Repair",R.drawable.ic_appliance_repair),
        INTERIOR_DESIGN(10002,"Interior Design & Improvements",R.drawable.ic_interior_designing_home_mprovements),
        INTERIOR_DESIGN_ALUMINIUM_WORKS(10018,"Aluminium Works",R.drawable.ic_aluminium_work),
        INTERIOR_DESIGN_PAINTING(10015,"Painting",R.drawable.ic_painting),
        INTERIOR_DESIGN_FLOORING(10016,"Flooring",R.drawable.ic_flooring),
        INTERIOR_DESIGN_FURNITURE(10017,"Furniture",R.drawable.ic_furniture),
        LOAN(10043,"Loan",R.drawable.ic_loan),
        MAID(10022,"Maid",R.drawable.ic_maid_on_demand),
        /**
         * This entry has the same id and drawable as MAID, and only its name differs, Maids versus
         * Maid.
         */
        HOME_HELP_MAID(10022,"Maids",R.drawable.ic_maid_on_demand),
        /**
         * TERM_INSURANCE, HEALTH_INSURANCE, LIFE_INSURANCE and UNIT_LINKED_INSURANCE all share the
         * ic_health_insurance drawable, so the icon alone does not tell them apart.
         */
        TERM_INSURANCE(10062, "Term Insurance",R.drawable.ic_health_insurance),
        HEALTH_INSURANCE(10052,"Health Insurance",R.drawable.ic_health_insurance),
        LIFE_INSURANCE(10053,"Life Insurance",R.drawable.ic_health_insurance),
        UNIT_LINKED_INSURANCE(10054,"Unit Linked Insurance Plan",R.drawable.ic_health_insurance),
        OTHER_APPLIANCES(10031,"Other Appliances",R.drawable.ic_default),
        /**
         * Id 0 belongs to no other entry here, and this entry shares its ic_default drawable with
         * OTHER_APPLIANCES.
         */
        DEFAULT_TYPE(0,"Lannovel User",R.drawable.ic_default);

        int serviceOrCatId;
        int drawable;
        String serviceName;

        private SERVICE_TYPES(int serviceId, String serviceName, int drawable) {
            this.serviceOrCatId = serviceId;
            this.drawable = drawable;
            this.serviceName = serviceName;
        }

        public int getDrawableResId() {
            return drawable;
        }

        public int getId() {
            return serviceOrCatId;
        }

        public String getName() {
            return serviceName;
        }
    }

    /**
     * The values run from 1 to 12 in declaration order, so each value is its ordinal plus one.
     * Each action code appears exactly once here and once in INTERACTION, which pairs it with its
     * own label and drawable. The color and icon fields are resource ids, and several entries
     * share a color: SMS_RECEIVED, SEND_QUOTE and SMS_SEND all use status_sms_service.
     */
    public static enum Conversation {

        /**
         * The action codes CREATED, SCHEDULED_CALL, BOOKED_MY_SERVICE and COMPLETED are also keys
         * in LEAD_STATUS, so changing one of them here affects lookups that join the two enums.
         */
        LEAD_RECEIVED(1, R.color.status_lead_received, R.drawable.details_lead_received,"Lead Received","CREATED"),
        TRIED_TO_CALL(2, R.color.status_tried_call, R.drawable.details_tried_to_call_to_customer,"Tried to call customer","OUT_MISSED_CALL"),
        MISSED_CALL(3, R.color.status_missed_call, R.drawable.details_call_missed,"Missed call","IN_MISSED_CALL"),
        CALLED_AND_TALKED(4, R.color.status_called_talked, R.drawable.details_talked,"Called customer","OUT_CALL"),
        SMS_RECEIVED(5, R.color.status_sms_service, R.drawable.details_received_sms,"Received SMS","IN_SMS"),
        RECEIVED_CALL(6, R.color.status_received_call, R.drawable.details_call_received,"Received a call","IN_CALL"),
        FOLLOW_UP(7, R.color.status_reminder_service, R.drawable.follow_up,"Set a follow-up reminder","SCHEDULED_CALL"),
        BOOKED_SERVICE(8, R.color.status_booked_service, R.drawable.details_booked_service,"Booked Service","BOOKED_MY_SERVICE"),
        COMPLETE_SERVICE(9, R.color.status_completed_service, R.drawable.details_completed_service,"Completed Service","COMPLETED"),
        SEND_QUOTE(10,R.color.status_sms_service,R.drawable.details_rupee,"Sent a quote","SME_QUOTE"),
        SAVE_NOTE(11,R.color.status_reminder_service,R.drawable.details_save_a_note,"Saved a note","SME_NOTE"),
        SMS_SEND(12, R.color.status_sms_service, R.drawable.details_sent_sms,"Sent SMS","OUT_SMS");

        int value;
        int color;
        int iconRes;
        String title;
        String action;

        private Conversation(int value, int colorRes, int iconRes, String title,String action){
            this.value = value;
            this.color = colorRes;
            this.iconRes = iconRes;
            this.title = title;
            this.action = action;
        }

        public int getValue() {
            return value;
        }

        public int getColor() {
            return color;
        }

        public int getIcon() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * This enum holds the same twelve action codes as Conversation in a different order. Some
     * labels are shorter, e.g. OUT_MISSED_CALL is Tried calling here but Tried to call customer in
     * Conversation. It carries no numeric value, so its position exists only as an ordinal.
     */
    public static enum INTERACTION {

        MISSED("Missed call", R.drawable.details_call_missed, "IN_MISSED_CALL"),
        TRIED("Tried calling", R.drawable.details_tried_to_call_to_customer, "OUT_MISSED_CALL"),
        TALKED("Talked", R.drawable.details_talked, "OUT_CALL"),
        RECEIVED_CALL("Call Received", R.drawable.details_call_received, "IN_CALL"),
        SENT_SMS("Sent SMS", R.drawable.details_sent_sms, "OUT_SMS"),
        RECEIVED_SMS("Received SMS", R.drawable.details_received_sms, "IN_SMS"),
        LEAD_RECEIVED("Lead Received", R.drawable.details_lead_received, "CREATED"),
        FOLLOW_UP("Set a follow-up reminder",R.drawable.follow_up, "SCHEDULED_CALL"),
        BOOKED_SERVICE("Booked Service",R.drawable.details_booked_service,"BOOKED_MY_SERVICE"),
        COMPLETE_SERVICE("Completed Service",R.drawable.details_completed_service,"COMPLETED"),
        SEND_QUOTE("Sent a quote",R.drawable.details_rupee,"SME_QUOTE"),
        SAVE_NOTE("Saved a note",R.drawable.details_save_a_note,"SME_NOTE");

        private String mLabel;
        private int mDrawable;
        private String action;

        public String getLabel() {
            return mLabel;
        }

        public String getAction() {
            return action;
        }

        public int getDrawable() {
            return mDrawable;
        }

        private INTERACTION(String label, int drawable, String action){
            this.mLabel = label;
            this.mDrawable = drawable;
            this.action = action;
        }
    }

    /**
     * Each key equals its constant name. The color is a resource id. mStrokeOnly is true for five
     * statuses and false for four: SCHEDULED_CALL, BOOKED_MY_SERVICE, COMPLETED and
     * DID_NOT_BOOK_SERVICE.
     */
    public static enum LEAD_STATUS {

        /**
         * CREATED and UNREAD share the display text Unread, the color unread and the stroke flag,
         * so only the key tells them apart.
         */
        CREATED("CREATED", "Unread", R.color.unread, true),
        UNREAD("UNREAD", "Unread", R.color.unread, true),
        IN_PROGRESS("IN_PROGRESS", "In progress", R.color.progress, true),
        SCHEDULED_CALL("SCHEDULED_CALL", "Scheduled Call", R.color.schedule, false),
        BOOKED_MY_SERVICE("BOOKED_MY_SERVICE", "Booked my Service", R.color.booked_service, false),
        COMPLETED("COMPLETED", "Completed", R.color.completed, false),
        SERVICE_NEEDED_LATER("SERVICE_NEEDED_LATER", "Service needed later", R.color.service_later, true),
        DID_NOT_BOOK_SERVICE("DID_NOT_BOOK_SERVICE", "Did not book service", R.color.didnot_book, false),
        LEAD_NOT_RELEVANT("LEAD_NOT_RELEVANT", "Lead not relevant", R.color.not_relevant, true);

        private String key;
        private String mValue;
        private int mColor;
        private boolean mStrokeOnly;

        public String getDisplayText() {
            return mValue;
        }

        public int getColor() {
            return mColor;
        }

        public boolean isStrokeOnly() {
            return mStrokeOnly;
        }

        public String getKey() {
            return key;
        }

        private LEAD_STATUS(String key, String value, int color, boolean strokeOnly){
            this.key = key;
            this.mValue = value;
            this.mColor = color;
            this.mStrokeOnly = strokeOnly;
        }
    }

    /**
     * pos equals the ordinal, from 0 to 5. value matches the constant name except for
     * SHARE_CONTACT, whose value is CONTACT_SHARED, so matching incoming strings must use
     * getValue(), not name().
     */
    public static enum NOTIFICATION_TYPE {
        NEW_LEAD("NEW_LEAD", 0),
        SHARE_CONTACT("CONTACT_SHARED", 1),
        WEEKLY_REPORT("WEEKLY_REPORT", 2),
        DAILY_REPORT("DAILY_REPORT", 3),
        DELETE_LEAD("DELETE_LEAD", 4),
        LOG_OUT("LOG_OUT", 5);

        private String value;
        private int pos;
        private NOTIFICATION_TYPE(String value, int pos) {
            this.value = value;
            this.pos = pos;
        }

        public String getValue() {
            return value;
        }

        public int getPos() {
            return pos;
        }
    }

    /**
     * Each value string equals its constant name.
     */
    public static enum LEAD_SYNC_ORDER{
        NEW("NEW"),
        OLD("OLD"),
        OUT_OF_SYNC("OUT_OF_SYNC");

        private String value;
        private  LEAD_SYNC_ORDER(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each actionDetails string equals its constant name.
     */
    public static enum ACTION_DETAIL_TYPE{
        GENUINE("GENUINE"),
        COMPENSATED("COMPENSATED");

        private String actionDetails;
        ACTION_DETAIL_TYPE(String actionDetails) {
            this.actionDetails = actionDetails;
        }

        public String getActionDetails() {
            return actionDetails;
        }
    }

    /**
     * value equals the ordinal. getKey() returns the API string, which for IN_PROGRESS differs
     * from its display text ONGOING, while COMPLETED uses the same text for both.
     */
    public static enum LEAD_BUCKET_TYPE{
        IN_PROGRESS(0,"IN_PROGRESS","ONGOING"),
        COMPLETED(1,"COMPLETED","COMPLETED");

        private int value;
        private String apiValue;
        private String displayValue;
        private LEAD_BUCKET_TYPE(int value, String key, String displayValue) {
            this.value = value;
            this.apiValue = key;
            this.displayValue = displayValue;
        }

        public int getValue() {
            return value;
        }
        public String getDisplayValue() {
            return displayValue;
        }
        public String getKey() {
            return apiValue;
        }
    }

    /**
     * These values are not ordinals and skip 3: SMS is 0, CALL 1, ALL 2 and MISSED 4, though they
     * are declared in the order ALL, SMS, CALL, MISSED.
     */
    public static enum LEAD_PACK_MEDIUM_TYPE{
        ALL(2),
        SMS(0),
        CALL(1),
        MISSED(4);

        private int value;
        private LEAD_PACK_MEDIUM_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
