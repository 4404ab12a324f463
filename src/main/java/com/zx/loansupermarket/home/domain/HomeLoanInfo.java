/*
 * Models a page of home-screen loan products, as carried inside HttpResponse by the loan list
 * endpoints, with paging values and two product lists. Each ListEntity is both a product record
 * and a row for a multi-type list adapter. getItemType() picks the row kind and span_size its
 * width, and the nested Companion exposes SECTION_TYPE, TOP_TYPE, RECOMMEND_TYPE and their span
 * sizes. Gson matches JSON keys to the snake_case field names as written, so renaming a field
 * changes which key it reads.
 */
package com.zx.loansupermarket.home.domain;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torterex.hjtx.R;

import java.util.List;

/**
 * 首页贷款数据
 */
public final class HomeLoanInfo {
    /**
     * all_page, limit and page arrive as strings while count is an int, so paging arithmetic needs
     * a parse first and must cope with a missing or non-numeric value.
     */
    private String all_page;
    private int count;
    private String limit;
    /**
     * Both list and top_content hold ListEntity items; either stays null when the response omits
     * its key, since nothing here initializes them.
     */
    private List<ListEntity> list;
    private String page;
    private List<ListEntity> top_content;

    public final String getAll_page() {
        return all_page;
    }

    public final int getCount() {
        return count;
    }

    public final String getLimit() {
        return limit;
    }

    public final List<ListEntity> getList() {
        return list;
    }

    public final String getPage() {
        return page;
    }

    public final List<ListEntity> getTop_content() {
        return top_content;
    }

    public final void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setLimit(String limit) {
        this.limit = limit;
    }

    public final void setList(List<ListEntity> list) {
        this.list = list;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setTop_content(List<ListEntity> top_content) {
        this.top_content = top_content;
    }

    /**
     * Besides the product fields, each entry carries the adapter fields itemType and span_size, so
     * section rows built with the four-argument constructor and product rows can share one list.
     * ListEntity has no no-argument constructor, so Gson creates instances without running either
     * constructor. Parsed entries therefore get none of the defaults set there, and a missing
     * itemType stays 0, equal to SECTION_TYPE.
     */
    public static final class ListEntity implements MultiItemEntity {
        /**
         * SECTION_TYPE is the only final type constant; TOP_TYPE, RECOMMEND_TYPE and all three
         * span sizes are plain statics, so any assignment to them changes every later lookup
         * through Companion.
         */
        public static final int SECTION_TYPE = 0;
        public static int TOP_TYPE = 1;
        public static int RECOMMEND_TYPE = 2;
        /**
         * A section or recommend row takes 4 spans, as many as four top items (1 span each) take
         * together.
         */
        private static int SECTION_TYPE_SPAN_SIZE = 4;
        private static int TOP_TYPE_SPAN_SIZE = 1;
        private static int RECOMMEND_TYPE_SPAN_SIZE = 4;
        public static final Companion Companion = new Companion();
        private String accounts_method;
        private List<String> apply_condition;
        private String c_time;
        private String company;
        private String contacts;
        private String contacts_phone;
        private String day_loan;
        private String desc;
        private int display;
        private String display_number;
        private String id;
        private String introduce;
        private String is_effect;
        private String loan_time;
        private String logo;
        private String max_deadline;
        private String max_position;
        private String min_deadline;
        private String min_position;
        private String name;
        private String number;
        private String rate;
        private List<String> repay_type;
        private String s_desc;
        private String s_tab;
        private String section;
        /**
         * Drawable resource id; both constructors default it to R.mipmap.ic_launcher until the
         * four-argument constructor replaces it.
         */
        private int section_icon;
        private String settlement_period;
        private String sort;
        private String suc_rate;
        /**
         * The element type is left open, so Gson fills it with its default objects for each JSON
         * value, such as maps for objects and strings for text.
         */
        private List<?> tab;
        /**
         * type comes with the product data and is separate from itemType; getItemType() returns
         * itemType, never type.
         */
        private int type;
        private String unit_price;
        private String website;
		/**
		 * Row kind reported to the adapter through getItemType(), to be compared with
		 * SECTION_TYPE, TOP_TYPE or RECOMMEND_TYPE.
		 */
		private int itemType;
        /**
         * Number of grid spans the row occupies; both constructors start it at 1.
         */
        private int span_size;

        public final String getAccounts_method() {
            return this.accounts_method;
        }

        public final List<String> getApply_condition() {
            return this.apply_condition;
        }

        public final String getC_time() {
            return this.c_time;
        }

        public final String getCompany() {
            return this.company;
        }

        public final String getContacts() {
            return this.contacts;
        }

        public final String getContacts_phone() {
            return this.contacts_phone;
        }

        public final String getDay_loan() {
            return this.day_loan;
        }

        public final String getDesc() {
            return this.desc;
        }

        public final int getDisplay() {
            return this.display;
        }

        public final String getDisplay_number() {
            return this.display_number;
        }

        public final String getId() {
            return this.id;
        }

        public final String getIntroduce() {
            return this.introduce;
        }

        /**
         * Required by MultiItemEntity; the multi-type adapter calls it for each row, so this value
         * decides which layout the row gets.
         */
        @Override
        public int getItemType() {
            return this.itemType;
        }

        public final String getLoan_time() {
            return this.loan_time;
        }

        public final String getLogo() {
            return this.logo;
        }

        public final String getMax_deadline() {
            return this.max_deadline;
        }

        public final String getMax_position() {
            return this.max_position;
        }

        public final String getMin_deadline() {
            return this.min_deadline;
        }

        public final String getMin_position() {
            return this.min_position;
        }

        public final String getName() {
            return this.name;
        }

        public final String getNumber() {
            return this.number;
        }

        public final String getRate() {
            return this.rate;
        }

        public final List<String> getRepay_type() {
            return this.repay_type;
        }

        public final String getS_desc() {
            return this.s_desc;
        }

        public final String getS_tab() {
            return this.s_tab;
        }

        public final String getSection() {
            return this.section;
        }

        public final int getSection_icon() {
            return this.section_icon;
        }

        public final String getSettlement_period() {
            return this.settlement_period;
        }

        public final String getSort() {
            return this.sort;
        }

        public final int getSpan_size() {
            return this.span_size;
        }

        public final String getSuc_rate() {
            return this.suc_rate;
        }

        public final List<?> getTab() {
            return this.tab;
        }

        public final int getType() {
            return this.type;
        }

        public final String getUnit_price() {
            return this.unit_price;
        }

        public final String getWebsite() {
            return this.website;
        }

        /**
         * The getter and setter for is_effect are named is_effect() and set_effect() rather than
         * following the get/set pattern of the other fields.
         */
        public final String is_effect() {
            return this.is_effect;
        }

        public final void setAccounts_method(String accounts_method) {
            this.accounts_method = accounts_method;
        }

        public final void setApply_condition(List<String> apply_condition) {
            this.apply_condition = apply_condition;
        }

        public final void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public final void setCompany(String company) {
            this.company = company;
        }

        public final void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public final void setContacts_phone(String contacts_phone) {
            this.contacts_phone = contacts_phone;
        }

        public final void setDay_loan(String day_loan) {
            this.day_loan = day_loan;
        }

        public final void setDesc(String desc) {
            this.desc = desc;
        }

        public final void setDisplay(int display) {
            this.display = display;
        }

        public final void setDisplay_number(String display_number) {
            this.display_number = display_number;
        }

        /**
         * The id, s_desc, s_tab, section and suc_rate setters check for null before assigning; the other
         * setters assign directly.
         */
        public final void setId(String id) {
            Intrinsics.checkParameterIsNotNull(id, "<set-?>");
            this.id = id;
        }

        public final void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public final void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public final void setLoan_time(String loan_time) {
            this.loan_time = loan_time;
        }

        public final void setLogo(String logo) {
            this.logo = logo;
        }

        public final void setMax_deadline(String max_deadline) {
            this.max_deadline = max_deadline;
        }

        public final void setMax_position(String max_position) {
            this.max_position = max_position;
        }

        public final void setMin_deadline(String min_deadline) {
            this.min_deadline = min_deadline;
        }

        public final void setMin_position(String min_position) {
            this.min_position = min_position;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setNumber(String number) {
            this.number = number;
        }

        public final void setRate(String rate) {
            this.rate = rate;
        }

        public final void setRepay_type(List<String> repay_type) {
            this.repay_type = repay_type;
        }

        public final void setS_desc(String s_desc) {
            Intrinsics.checkParameterIsNotNull(s_desc, "<set-?>");
            this.s_desc = s_desc;
        }

        public final void setS_tab(String s_tab) {
            Intrinsics.checkParameterIsNotNull(s_tab, "<set-?>");
            this.s_tab = s_tab;
        }

        public final void setSection(String section) {
            Intrinsics.checkParameterIsNotNull(section, "<set-?>");
            this.section = section;
        }

        public final void setSection_icon(int section_icon) {
            this.section_icon = section_icon;
        }

        public final void setSettlement_period(String settlement_period) {
            this.settlement_period = settlement_period;
        }

        public final void setSort(String sort) {
            this.sort = sort;
        }

        public final void setSpan_size(int span_size) {
            this.span_size = span_size;
        }

        public final void setSuc_rate(String suc_rate) {
            Intrinsics.checkParameterIsNotNull(suc_rate, "<set-?>");
            this.suc_rate = suc_rate;
        }

        public final void setTab(List<?> tab) {
            this.tab = tab;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public final void setWebsite(String website) {
            this.website = website;
        }

        public final void set_effect(String is_effect) {
            this.is_effect = is_effect;
        }

        /**
         * Read-only accessors for the type and span constants, so callers reach all six the same
         * way through ListEntity.Companion.
         */
        public static final class Companion {
            private Companion() {
            }

            public final int getRECOMMEND_TYPE() {
                return RECOMMEND_TYPE;
            }

            public final int getRECOMMEND_TYPE_SPAN_SIZE() {
                return RECOMMEND_TYPE_SPAN_SIZE;
            }

            public final int getSECTION_TYPE() {
                return SECTION_TYPE;
            }

            public final int getSECTION_TYPE_SPAN_SIZE() {
                return SECTION_TYPE_SPAN_SIZE;
            }

            public final int getTOP_TYPE() {
                return TOP_TYPE;
            }

            public final int getTOP_TYPE_SPAN_SIZE() {
                return TOP_TYPE_SPAN_SIZE;
            }
        }

        /**
         * Builds a plain named entry: name and website must be non-null, and everything else keeps
         * the defaults, so itemType stays -1 and span_size stays 1.
         */
        public ListEntity(String name, String website) {
            // These null checks cover only the constructor; setName and setWebsite accept null.
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(website, "website");
            // These defaults repeat in the other constructor. -1 matches none of SECTION_TYPE (0),
            // TOP_TYPE (1) or RECOMMEND_TYPE (2), and the five strings start empty rather than
            // null.
            this.itemType = -1;
            this.span_size = 1;
            this.section_icon = R.mipmap.ic_launcher;
            this.section = "";
            this.s_tab = "";
            this.s_desc = "";
            this.suc_rate = "";
            this.id = "";
            this.name = name;
            this.website = website;
        }

        /**
         * Builds a section row: for example ListEntity(title, icon, 0, 4) yields itemType 0 and
         * span_size 4, while name, website and the product fields stay null.
         */
        public ListEntity(String section, int section_icon, int itemType, int span_size) {
            Intrinsics.checkParameterIsNotNull(section, "section");
            this.itemType = -1;
            this.span_size = 1;
            this.section_icon = R.mipmap.ic_launcher;
            // section is first set to the empty default and then to the argument a few lines
            // below, so the argument always wins.
            this.section = "";
            this.s_tab = "";
            this.s_desc = "";
            this.suc_rate = "";
            this.id = "";
            this.section = section;
            this.itemType = itemType;
            this.span_size = span_size;
            this.section_icon = section_icon;
        }
    }
}
