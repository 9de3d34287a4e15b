/*
 * Names each SQLite table and column the app uses and builds every CREATE TABLE statement from
 * those same constants, so queries and schema share one spelling. Seven tables are defined: four
 * entity tables for days, good things, people and misc entries, and three link tables that each
 * pair an owner id with a good-thing id. Every table's _ID comes from BaseColumns and is declared
 * INTEGER PRIMARY KEY.
 */
package com.mivitia.goodthings;

import android.provider.BaseColumns;

public class GTContract {
    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    /**
     * This is the four-letter text null, not a Java null reference.
     */
    public static final String COLUMN_NAME_NULLABLE = "null";

    public static abstract class DayItem implements BaseColumns {
        public static final String TABLE_NAME = "dayitem";
        public static final String COLUMN_NAME_DAY_DATE = "daydate";
    }

    public static abstract class GTItem implements BaseColumns {
        public static final String TABLE_NAME = "gtitem";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
    }

    /**
     * Each row pairs a dayitem id with a gtitem id; both columns are declared TEXT.
     */
    public static abstract class DayGTLnk implements BaseColumns {
        public static final String TABLE_NAME = "daygtlnk";
        public static final String COLUMN_NAME_DAY_ID = "dayid";
        public static final String COLUMN_NAME_GT_ID = "gtid";
    }

    public static abstract class PersonItem implements BaseColumns {
        public static final String TABLE_NAME = "personitem";
        public static final String COLUMN_NAME = "name";
    }

    public static abstract class MiscItem implements BaseColumns {
        public static final String TABLE_NAME = "miscitem";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
    }

    public static abstract class PersonGTLnk implements BaseColumns {
        public static final String TABLE_NAME = "persongtlnk";
        public static final String COLUMN_NAME_PERSON_ID = "personid";
        public static final String COLUMN_NAME_GT_ID = "gtid";
    }

    public static abstract class MiscGTLnk implements BaseColumns {
        public static final String TABLE_NAME = "miscgtlnk";
        public static final String COLUMN_NAME_MISC_ID = "miscid";
        public static final String COLUMN_NAME_GT_ID = "gtid";
    }


    /**
     * Resolves to CREATE TABLE dayitem (_id INTEGER PRIMARY KEY,daydate TEXT), since COMMA_SEP has
     * no space and TEXT_TYPE supplies its own leading space.
     */
    public static final String SQL_CREATE_DAYITEM =
            "CREATE TABLE " + DayItem.TABLE_NAME + " (" +
                    DayItem._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    DayItem.COLUMN_NAME_DAY_DATE + TEXT_TYPE + ")";

    public static final String SQL_CREATE_GTITEM =
            "CREATE TABLE " + GTItem.TABLE_NAME + " (" +
                    GTItem._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    GTItem.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + ")";

    /**
     * The link ids are TEXT, but a join comparing them to an INTEGER _id still matches, because
     * SQLite applies numeric affinity to the text side of such a comparison.
     */
    public static final String SQL_CREATE_DAYGTLNK =
            "CREATE TABLE " + DayGTLnk.TABLE_NAME + " (" +
                    DayGTLnk._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    DayGTLnk.COLUMN_NAME_DAY_ID + TEXT_TYPE + COMMA_SEP +
                    DayGTLnk.COLUMN_NAME_GT_ID + TEXT_TYPE + ")";

    public static final String SQL_CREATE_PERSONITEM =
            "CREATE TABLE " + PersonItem.TABLE_NAME + " (" +
                    PersonItem._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    PersonItem.COLUMN_NAME + TEXT_TYPE  + ")";

    public static final String SQL_CREATE_PERSONGTLNK =
            "CREATE TABLE " + PersonGTLnk.TABLE_NAME + " (" +
                    PersonGTLnk._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    PersonGTLnk.COLUMN_NAME_PERSON_ID + TEXT_TYPE + COMMA_SEP +
                    PersonGTLnk.COLUMN_NAME_GT_ID + TEXT_TYPE + ")";

    public static final String SQL_CREATE_MISCITEM =
            "CREATE TABLE " + MiscItem.TABLE_NAME + " (" +
                    MiscItem._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    MiscItem.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + ")";

    /**
     * Same shape as the other link tables, with miscid as the owner column.
     */
    public static final String SQL_CREATE_MISCGTLNK =
            "CREATE TABLE " + MiscGTLnk.TABLE_NAME + " (" +
                    MiscGTLnk._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    MiscGTLnk.COLUMN_NAME_MISC_ID + TEXT_TYPE + COMMA_SEP +
                    MiscGTLnk.COLUMN_NAME_GT_ID + TEXT_TYPE +  ")";

}
