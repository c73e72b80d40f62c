/*
 * Keeps the app's local SQLite store of orders and sales recommendations, with extra queries on a
 * quantity table, all through one static connection that the constructor opens and closeDb
 * releases. Recommendation rows carry a transmitted flag: 0 marks pending rows that every select
 * reads, and setting it to 1 makes them invisible to those selects and eligible for the delete
 * methods. Searches work in steps on the is_visible column: setAllToVisible resets rows to 1, a
 * search update sets matching rows to 0, updateTitles or updateTitlesMerlog flags the group title
 * rows of those matches, and selectSearchedRecommendations reads back every row at 0. Most SQL is
 * built by string concatenation, with only the rikuz codes passed as bind arguments.
 */
package com.talrilix.database;

import app.util.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.objects.QtyPrt;

import java.util.ArrayList;

/**
 * Every query and update method reads the static databaseInstance directly, so a helper must have
 * been constructed (which opens it through getDataBase) before any of them is called.
 */
public class ComaxSQLiteHelper extends SQLiteOpenHelper {
  /**
   * Handed to SQLiteOpenHelper; opening a file stored at a lower version runs onUpgrade with both
   * numbers.
   */
  private final static int DATABASE_VERSION = 15;

  /**
   * Run only by onCreate, so ORDERS exists only in databases created fresh at some version;
   * onUpgrade never touches it.
   */
  private final static String CREATE_DATABASE = "CREATE TABLE IF NOT EXISTS ORDERS(_id INTEGER PRIMARY KEY AUTOINCREMENT, document_id INTEGER, document_type INTEGER, customer TEXT, parameters TEXT, products TEXT);";

  /**
   * Shared by all helper objects; set by onCreate and getDataBase and nulled by closeDb, after
   * which method calls need a newly constructed helper first.
   */
  private static SQLiteDatabase databaseInstance;
  /**
   * Read by getInstance and nulled by closeDb.
   */
  private static ComaxSQLiteHelper instance;


  private final static String DATABASE_NAME = "comax.db";
  public final static String TABLE_QTY_PRT = "QTY_PRT";

  public final static String TABLE_SALES_RECOMMENDATION = "SALES_RECOMMENDATION";

  private int version = 6;

  public final static String COLUMN_SLine = "SLine";
  public final static String COLUMN_SColumn = "SColumn";
  public final static String COLUMN_SHeight = "SHeight";
  public final static String COLUMN_OrderTo = "OrderTo";
  public final static String COLUMN_WeekSellAvg = "WeekSellAvg";
  public final static String COLUMN_MonthSellAvg = "MonthSellAvg";
  public final static String COLUMN_CMT_AMLAZA = "cmtAmlaza";
  public final static String COLUMN_ID = "_id";
  public final static String COLUMN_C = "C";
  public final static String COLUMN_Z = "Z";
  public final static String COLUMN_SPK = "Spk";
  public final static String COLUMN_CMT = "Cmt";
  public final static String COLUMN_Q1234 = "Q1234";
  public final static String COLUMN_SellMivza = "SellMivza";
  public final static String COLUMN_Sell = "Sell";
  public final static String COLUMN_DaysForCalcAmlazaRcs = "DaysForCalcAmlazaRcs";
  public final static String COLUMN_MhrKnia_Now = "MhrKnia_Now";
  public final static String COLUMN_MikumFromDate = "MikumFromDate";
  public final static String COLUMN_MikumToDate = "MikumToDate";
  public final static String COLUMN_MekdemGidolMechira = "MekdemGidolMechira";
  public final static String COLUMN_SellYomi = "SellYomi";
  public final static String COLUMN_ZefiMchr = "ZefiMchr";
  /**
   * The transmitted flag is 0 by default; updateRecommendationTransmmited and setTransmmited set
   * it to 1, the selects read only 0, and the delete methods remove rows at 1.
   */
  public final static String COLUMN_UNIQUE_ID = "uniqueId";
  public final static String COLUMN_RECOMMENDATION_ID = "recommendationId";
  public final static String COLUMN_SAVED = "saved";
  public final static String COLUMN_TRANSMITTED = "transmitted";

  /**
   * getDataBase opens the writable connection now, so onCreate or onUpgrade runs while the helper
   * is being built rather than on a later call.
   */
  private ComaxSQLiteHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    getDataBase();
  }

  /**
   * While instance is null a new helper is built on each call; because getDataBase reuses a
   * non-null static connection, such helpers all share the connection that is already open.
   */
  public static ComaxSQLiteHelper getInstance(Context context) {
    if (instance == null) {
      return new ComaxSQLiteHelper(context);
    }
    return instance;
  }

  /**
   * Clears both statics after closing, so the next constructed helper opens a fresh connection
   * through getDataBase.
   */
  public void closeDb() {
    if (databaseInstance != null) {
      databaseInstance.close();
    }
    instance = null;
    databaseInstance = null;
  }

  private final static String CREATE_DATABASE_RECOMMENDATION_QTY_PRT = "CREATE TABLE RECOMMENDATIONS"
      + "("
      + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
      + COLUMN_RECOMMENDATION_ID + " INTEGER, "
      + COLUMN_C + " TEXT, "
      + COLUMN_CMT + " DOUBLE, "
      + COLUMN_SPK + " TEXT, "
      + COLUMN_SAVED + " INTEGER DEFAULT 0, "
      + COLUMN_TRANSMITTED + " INTEGER DEFAULT 0"
      + ");";

  /**
   * Schema of QTY_PRT: an autoincrement _id, the owning recommendationId, item code C, quantities
   * Cmt and cmtAmlaza, and saved and transmitted flags that default to 0.
   */
  private final static String CREATE_TABLE_QTY_PRT = "CREATE TABLE QTY_PRT"
      + "("
      + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
      + COLUMN_RECOMMENDATION_ID + " INTEGER, "
      + COLUMN_C + " TEXT, "
      + COLUMN_CMT + " DOUBLE, "
      + COLUMN_CMT_AMLAZA + " DOUBLE, "
      + COLUMN_SPK + " TEXT, "
      + COLUMN_SAVED + " INTEGER DEFAULT 0, "
      + COLUMN_TRANSMITTED + " INTEGER DEFAULT 0"
      + ");";
  /**
   * Defaults to 1 for inserted rows; the search updates set it to 0 on matches, and the search
   * selects read rows at 0.
   */
  public  final static String COLUMN_IS_VISIBLE = "is_visible";

  public  final static String COLUMN_IS_EXPANDABLE = "is_expandable";
  /**
   * Defaults to 2; rows at 2 are treated as item rows, and updateTitles treats any other value as
   * a group title keyed by KodRikuz.
   */
  public  final static String COLUMN_TITLE_TYPE = "title_type";
  public  final static String COLUMN_SW_RIKUZ = "sw_rikuz";

  public final static String COLUMN_SW_END_Mivza = "SW_END_Mivza";
  public final static String COLUMN_Onot = "Onot";
  public final static String COLUMN_SwNew = "SwNew";
  public final static String COLUMN_SwMhrUp = "SwMhrUp";
  public final static String COLUMN_SwShakil = "SwShakil";
  public final static String COLUMN_SwNoMarlog = "SwNoMarlog";
  public final static String COLUMN_Kod = "Kod";
  public final static String COLUMN_Nm = "Nm";
  public final static String COLUMN_Spk = "Spk";
  public final static String COLUMN_SpkNm = "SpkNm";
  public final static String COLUMN_MivzaType = "MivzaType";
  public final static String COLUMN_ItraV = "ItraV";
  public final static String COLUMN_Mumlaz = "Mumlaz";
  public final static String COLUMN_SwHovatMishtach = "SwHovatMishtach";
  public final static String COLUMN_ZefiMchrMivza = "ZefiMchrMivza";
  public final static String COLUMN_ItratMivza = "ItratMivza";
  public final static String COLUMN_SellYomiMivzaKodem = "SellYomiMivzaKodem";
  public final static String COLUMN_FromDateMivzaKodem = "FromDateMivzaKodem";
  public final static String COLUMN_ToDateMivzaKodem = "ToDateMivzaKodem";
  public final static String COLUMN_AczGibuyMivzaMhr = "AczGibuyMivzaMhr";
  public final static String COLUMN_MhrKnia_Next = "MhrKnia_Next";
  public final static String COLUMN_AczMadafMin = "AczMadafMin";
  public final static String COLUMN_SwAmlazaByDayOfTheWeek = "SwAmlazaByDayOfTheWeek";
  public final static String COLUMN_Sw216CalcAmlaza = "Sw216CalcAmlaza";
  public final static String COLUMN_ZefiMchrMivzaMechashzv = "ZefiMchrMivzaMechashzv";
  public final static String COLUMN_CmtViewTmp = "CmtViewTmp";
  public final static String COLUMN_KizuzBama = "KizuzBama";
  public final static String COLUMN_CmtAmr = "CmtAmr";
  public final static String COLUMN_CmtAmr3 = "CmtAmr3";
  public final static String COLUMN_KodRikuz = "KodRikuz";
  public final static String COLUMN_KodRikuz_2 = "KodRikuz_2";
  public final static String COLUMN_NmRikuz = "NmRikuz";
  public final static String COLUMN_NmRikuz_2 = "NmRikuz_2";
  public final static String COLUMN_Supak = "Supak";
  public final static String COLUMN_DifDate = "DifDate";
  public final static String COLUMN_MlayMadaf = "MlayMadaf";
  public final static String COLUMN_UPDATE = "SwUpData";
  public final static String COLUMN_PicSrc = "PicSrc";
  public final static String COLUMN_OnAzmama = "OnAzmama";
  public final static String COLUMN_WeekSell = "WeekSell";
  public final static String COLUMN_MonthSell = "MonthSell";
  public final static String COLUMN_MivzaSell = "MivzaSell";
  public final static String COLUMN_AczCmtMishtachForIgul = "AczCmtMishtachForIgul";
  public final static String COLUMN_AczMekademMivzaBuy = "AczMekademMivzaBuy";

  /**
   * Schema of SALES_RECOMMENDATION, one row per recommended item or title; IF NOT EXISTS lets
   * onUpgrade re-run it after its DROP.
   */
  private final static String CREATE_DATABASE_SALES_RECOMMENDATION = "CREATE TABLE IF NOT EXISTS SALES_RECOMMENDATION"
      + "("
      + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
      + COLUMN_RECOMMENDATION_ID + " INTEGER, "
      + COLUMN_C + " INTEGER, "
      + COLUMN_SW_END_Mivza + " INTEGER, "
      + COLUMN_Onot + " INTEGER, "
      + COLUMN_SwNew + " INTEGER, "
      + COLUMN_SwMhrUp + " INTEGER, "
      + COLUMN_SwShakil + " INTEGER, "
      + COLUMN_SwNoMarlog + " INTEGER, "
      + COLUMN_SLine + " TEXT, "
      + COLUMN_SColumn + " TEXT, "
      + COLUMN_SHeight + " TEXT, "
      + COLUMN_Kod + " DOUBLE, "
      + COLUMN_Nm + " TEXT, "
      + COLUMN_Spk + " TEXT, "
      + COLUMN_SpkNm + " TEXT, "
      + COLUMN_MivzaType + " DOUBLE, "
      + COLUMN_ItraV + " DOUBLE, "
      + COLUMN_WeekSell + " DOUBLE, "
      + COLUMN_MonthSell + " DOUBLE, "
      + COLUMN_OnAzmama + " DOUBLE, "
      + COLUMN_Mumlaz + " DOUBLE, "
      + COLUMN_DaysForCalcAmlazaRcs + " DOUBLE, "
      + COLUMN_SellMivza + " DOUBLE, "
      + COLUMN_SellYomi + " DOUBLE, "
      + COLUMN_ZefiMchr + " DOUBLE, "
      + COLUMN_ZefiMchrMivza + " DOUBLE, "
      + COLUMN_ItratMivza + " DOUBLE, "
      + COLUMN_SellYomiMivzaKodem + " DOUBLE, "
      + COLUMN_FromDateMivzaKodem + " TEXT, "
      + COLUMN_ToDateMivzaKodem + " TEXT, "
      + COLUMN_MekdemGidolMechira + " DOUBLE, "
      + COLUMN_AczGibuyMivzaMhr + " DOUBLE, "
      + COLUMN_MhrKnia_Next + " DOUBLE, "
      + COLUMN_MhrKnia_Now + " DOUBLE, "
      + COLUMN_AczMadafMin + " DOUBLE, "
      + COLUMN_Q1234 + " DOUBLE, "
      + COLUMN_SwAmlazaByDayOfTheWeek + " DOUBLE, "
      + COLUMN_Sw216CalcAmlaza + " DOUBLE, "
      + COLUMN_MivzaSell + " DOUBLE, "
      + COLUMN_Sell + " DOUBLE, "
      + COLUMN_Z + " DOUBLE, "
      + COLUMN_ZefiMchrMivzaMechashzv + " DOUBLE, "
      + COLUMN_CmtViewTmp + " DOUBLE, "
      + COLUMN_KizuzBama + " DOUBLE, "
      + COLUMN_CmtAmr + " DOUBLE, "
      + COLUMN_CmtAmr3 + " DOUBLE, "
      + COLUMN_SwHovatMishtach + " INTEGER DEFAULT 0, "
      + COLUMN_MikumFromDate + " TEXT, "
      + COLUMN_MikumToDate + " TEXT, "
      + COLUMN_AczMekademMivzaBuy + " DOUBLE, "
      + COLUMN_KodRikuz + " TEXT, "
      + COLUMN_KodRikuz_2 + " TEXT, "
      + COLUMN_NmRikuz + " TEXT, "
      + COLUMN_NmRikuz_2 + " TEXT, "
      + COLUMN_Supak + " DOUBLE, "
      + COLUMN_DifDate + " DOUBLE, "
      + COLUMN_MlayMadaf + " DOUBLE, "
      + COLUMN_UPDATE + " INTEGER, "
      + COLUMN_PicSrc + " TEXT, "
      + COLUMN_OrderTo + " DOUBLE, "
      + COLUMN_WeekSellAvg + " DOUBLE, "
      + COLUMN_MonthSellAvg + " DOUBLE, "
      + COLUMN_AczCmtMishtachForIgul + " INTEGER DEFAULT 0, "
      + COLUMN_SAVED + " INTEGER DEFAULT 0, "
      + COLUMN_TRANSMITTED + " INTEGER DEFAULT 0,"
      + COLUMN_IS_VISIBLE + " INTEGER DEFAULT 1,"
      + COLUMN_IS_EXPANDABLE + " INTEGER DEFAULT 0,"
      + COLUMN_TITLE_TYPE + " INTEGER DEFAULT 2,"
      + COLUMN_SW_RIKUZ + " INTEGER"
      + ");";

  /**
   * Stores the database in the static before creating the tables, so methods called later reach
   * the same connection that getWritableDatabase is opening.
   */
  @Override
  public void onCreate(SQLiteDatabase database) {
    databaseInstance = database;
    database.execSQL(CREATE_DATABASE);
    database.execSQL(CREATE_DATABASE_SALES_RECOMMENDATION);
  }

  /**
   * SQLiteOpenHelper's default downgrade throws, so opening a file stored at a version above 15
   * fails.
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    super.onDowngrade(db, oldVersion, newVersion);
  }

  /**
   * Only an old version below 10 rebuilds SALES_RECOMMENDATION, which discards all its rows; for
   * example 9 to 15 drops and recreates it, while 12 to 15 changes nothing.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    System.out.println("onUpgrade oldVersion:" + oldVersion + ", newVersion:" + newVersion);
    if (oldVersion < 10) {
      db.execSQL("DROP TABLE IF EXISTS SALES_RECOMMENDATION");
      db.execSQL(CREATE_DATABASE_SALES_RECOMMENDATION);
    }
  }

  /**
   * SQLiteDatabase.insert returns the new row id, or -1 on failure, and the value is narrowed to
   * int.
   */
  public int insertRowQtyPrt(QtyPrt qtyPrt) {
    System.out.println("insertRowQtyPrt");
    return (int) databaseInstance.insert(ComaxSQLiteHelper.TABLE_QTY_PRT, null, qtyPrt.getValues());
  }

  /**
   * Replaces the columns in qtyPrt's values on the single row whose _id equals id.
   */
  public void updateRowQtyPrt(QtyPrt qtyPrt, int id) {
    databaseInstance.update(ComaxSQLiteHelper.TABLE_QTY_PRT, qtyPrt.getValues(), AppUtils.concatWithInt(COLUMN_ID + " = ", id), null);
    System.out.println("updateRowQtyPrt");
  }

  /**
   * Deletes only when the row has also been transmitted; a pending row with this id is left in
   * place.
   */
  public void deleteRowQtyPrt(int id) {
    databaseInstance.delete(ComaxSQLiteHelper.TABLE_QTY_PRT, AppUtils.concatIntAndString(COLUMN_ID + " = ", id, " AND " + COLUMN_TRANSMITTED + " = 1"), null);
    System.out.println("deleteRowQtyPrt");
  }

  /**
   * Removes the transmitted QTY_PRT rows of one recommendation and keeps its pending ones.
   */
  public void deleteTransmmitedQtyPrt(int recommendationId) {
    databaseInstance.delete(ComaxSQLiteHelper.TABLE_QTY_PRT, AppUtils.concatIntAndString(COLUMN_RECOMMENDATION_ID + " = ", recommendationId, " AND " + COLUMN_TRANSMITTED + " = 1"), null);
    System.out.println("deleteTransmmitedQtyPrt");
  }

  /**
   * Same rule as deleteTransmmitedQtyPrt, applied to SALES_RECOMMENDATION rows.
   */
  public void deleteTransmmitedRecommendation(int recommendationId) {
    databaseInstance.delete(TABLE_SALES_RECOMMENDATION, AppUtils.concatIntAndString(COLUMN_RECOMMENDATION_ID + " = ", recommendationId, " AND " + COLUMN_TRANSMITTED + " = 1"), null);
    System.out.println("deleteTransmmitedRecommendation");
  }

  /**
   * Unlike deleteTransmmitedRecommendation, this ignores recommendationId and clears transmitted
   * rows of every recommendation.
   */
  public void deleteALLTransmmited() {
    databaseInstance.delete(TABLE_SALES_RECOMMENDATION, COLUMN_TRANSMITTED + " = 1", null);
    System.out.println("deleteTransmmitedRecommendation");
  }

  /**
   * Deletes every row of the recommendation whether transmitted or not.
   */
  public void deleteAllRecommendation(int recommendationId) {
    databaseInstance.delete(TABLE_SALES_RECOMMENDATION, COLUMN_RECOMMENDATION_ID + " = " + recommendationId, null);
    System.out.println("deleteAllRecommendation");
  }

  /**
   * The double is written into the SQL text by Java's string conversion, for example 3.0 yields
   * SET Cmt = 3.0.
   */
  public void updateQty(int id, double value) {
    databaseInstance.execSQL("UPDATE " + TABLE_QTY_PRT + " SET " + COLUMN_CMT + " = " + value + " WHERE " + COLUMN_ID + " = " + id + ";");
    System.out.println("updateQty");
  }

  /**
   * Matches on item code C alone, so the same code is marked transmitted under every
   * recommendationId.
   */
  public void updateRecommendationTransmmited(int c) {
    databaseInstance.execSQL("UPDATE " + TABLE_SALES_RECOMMENDATION + " SET " + COLUMN_TRANSMITTED + " = 1 WHERE " + COLUMN_C + " = " + c + ";");
    System.out.println("updateRecommendationTransmmited");
  }

  /**
   * Marks all rows of the recommendation transmitted, which drops them from every select that
   * filters on transmitted = 0.
   */
  public void setTransmmited(int recommendationId) {
    databaseInstance.execSQL("UPDATE " + TABLE_SALES_RECOMMENDATION + " SET " + COLUMN_TRANSMITTED + " = 1 WHERE " + COLUMN_RECOMMENDATION_ID + " = " + recommendationId + ";");
    System.out.println("deleteTransmmitedAllRecommendations");
  }

  /**
   * Supak holds the entered quantity; getSumQuantityRecommendation counts the rows where it is
   * above zero.
   */
  public void updateRecommendationQty(int c, double value) {
    databaseInstance.execSQL("UPDATE " + TABLE_SALES_RECOMMENDATION + " SET " + COLUMN_Supak + " = " + value + " WHERE " + COLUMN_C + " = " + c + ";");
    System.out.println("updateRecommendationQty");
  }

  /**
   * Moves one row, chosen by _id, to another recommendationId.
   */
  public void updateRecommendationId(int id, int value) {
    databaseInstance.execSQL("UPDATE " + TABLE_SALES_RECOMMENDATION + " SET " + COLUMN_RECOMMENDATION_ID + " = " + value + " WHERE " + COLUMN_ID + " = " + id + ";");
    System.out.println("updateRecommendationId");
  }

  /**
   * The code is passed as a bind argument, and the limit "1" returns at most one pending row; the
   * caller must close the cursor.
   */
  public Cursor selectQtyPrt(String c) {
    return databaseInstance.query(ComaxSQLiteHelper.TABLE_QTY_PRT, null, COLUMN_C + " = ? AND " + COLUMN_TRANSMITTED + " = 0", new String[]{c}, null, null, null, "1");
  }

  /**
   * Builds bind arguments for the placeholders that callers append only for non-empty codes, in
   * the same order (KodRikuz before KodRikuz_2); for example ("", "B7") gives ["B7"] for the lone
   * KodRikuz_2 placeholder, and two empty codes give an empty array. Neither argument may be null.
   */
  private static String[] rikuzArgs(String kodRikuz, String kodRikuz2) {
    ArrayList<String> args = new ArrayList<>();
    if (!kodRikuz.isEmpty()) {
      args.add(kodRikuz);
    }
    if (!kodRikuz2.isEmpty()) {
      args.add(kodRikuz2);
    }
    return args.toArray(new String[0]);
  }

  /**
   * Returns all pending QTY_PRT rows of the recommendation; the caller closes the cursor.
   */
  public Cursor selectAllSavedQtyPrts(int recommendationId) {
    System.out.println("selectAllSavedQtyPrts");
    return databaseInstance.query(ComaxSQLiteHelper.TABLE_QTY_PRT, null, AppUtils.concatIntAndString(COLUMN_RECOMMENDATION_ID + " = ", recommendationId, " AND " + COLUMN_TRANSMITTED + " = 0"), null, null, null, null, null);
  }

  /**
   * The result is the number of rows with Supak above zero, not the total of the values; for Supak
   * values 2, 0 and 5 it returns 2.
   */
  public int getSumQuantityRecommendation(int recommendationId) {
    System.out.println("updateRecommendationId");
    Cursor cursor = databaseInstance.rawQuery("SELECT " + COLUMN_Supak + " FROM " + TABLE_SALES_RECOMMENDATION + " WHERE " + COLUMN_RECOMMENDATION_ID + " = " + recommendationId, null);

    ArrayList<Double> quantities = new ArrayList<>();
    try {
      // On an empty result moveToFirst returns false and the getDouble below throws, which the
      // catch absorbs, so the count stays 0.
      cursor.moveToFirst();
      do {
        Double quantity = cursor.getDouble(cursor.getColumnIndex(COLUMN_Supak));
        if (quantity > 0) {
          quantities.add(quantity);
        }
        cursor.moveToNext();
      } while (!cursor.isAfterLast());
    } catch (Exception e) {
      // an empty result ends the loop here
    } finally {
      cursor.close();
    }
    System.out.println("getSumQuantityRecommendation - totalQuantity " + quantities.size());
    return quantities.size();
  }

  /**
   * Reads pending search hits (is_visible stored as 0) narrowed by exact rikuz codes and substring
   * matches on Kod and Nm; because Kod is a DOUBLE column LIKE compares its text, so kod "12"
   * matches a stored 112.0.
   */
  public Cursor selectSavedRecommendations(int recommendationId, String kodRikuz, String kodRikuz2, String kod, String nm) {
    String query = "recommendationId = "
            + recommendationId
            + " AND "
            + COLUMN_TRANSMITTED
            + " = 0"
            + " AND is_visible = '0'"
            + (kodRikuz.isEmpty() ? "" : " AND " + COLUMN_KodRikuz + " = ?")
            + (kodRikuz2.isEmpty() ? "" : " AND " + COLUMN_KodRikuz_2 + " = ?")
            + (kod.isEmpty() ? "" : " AND " + COLUMN_Kod + " LIKE '%" + kod.replace("'", "''") + "%'")
            + (nm.isEmpty() ? "" : " AND " + COLUMN_Nm + " LIKE '%" + nm.replace("'", "''") + "%'");
    // Only the two rikuz placeholders take arguments; the LIKE patterns are inlined with quotes
    // doubled, so rikuzArgs supplies exactly as many values as placeholders.
    return databaseInstance.query(TABLE_SALES_RECOMMENDATION, null, query, rikuzArgs(kodRikuz, kodRikuz2), null, null, null, null);
  }

  /**
   * All pending rows of the recommendation, with no visibility or title filter.
   */
  public Cursor selectSavedRecommendations(int recommendationId) {
    System.out.println("selectSavedRecommendations");
    return databaseInstance.query(TABLE_SALES_RECOMMENDATION, null, AppUtils.concatIntAndString(COLUMN_RECOMMENDATION_ID + " = ", recommendationId, " AND " + COLUMN_TRANSMITTED + " = 0"), null, null,
            null, null, null);
  }
  /**
   * Filters only on recommendationId and transmitted = 0, returning the same rows as the
   * one-argument overload.
   */
  public Cursor selectSavedRecommendationsDep(int recommendationId,String nm) {
    System.out.println("selectSavedRecommendations");
    return databaseInstance.query(TABLE_SALES_RECOMMENDATION, null, AppUtils.concatIntAndString(COLUMN_RECOMMENDATION_ID + " = ", recommendationId, " AND " + COLUMN_TRANSMITTED + " = 0"), null, null,
            null, null, null);
  }

  /**
   * Limits the pending rows to item rows by requiring title_type 2.
   */
  public Cursor selectSavedRecommendationsNoTitles(int recommendationId) {
    System.out.println("selectSavedRecommendations");
    return databaseInstance.query(TABLE_SALES_RECOMMENDATION, null, AppUtils.concatIntAndString(COLUMN_RECOMMENDATION_ID + " = ", recommendationId, " AND " + COLUMN_TRANSMITTED + " = 0 AND " + COLUMN_TITLE_TYPE + " = 2"), null, null,
            null, null, null);
  }
  /**
   * Returns pending rows at is_visible 0, meaning the items flagged by a search update together
   * with any titles that updateTitles flagged.
   */
  public Cursor selectSearchedRecommendations(int recommendationId) {
    System.out.println("selectSavedRecommendations");
    return databaseInstance.query(TABLE_SALES_RECOMMENDATION, null, AppUtils.concatIntAndString(COLUMN_RECOMMENDATION_ID + " = ", recommendationId, " AND " + COLUMN_TRANSMITTED + " = 0 AND " + COLUMN_IS_VISIBLE + " = 0"), null, null,
            null, null, null);
  }

  /**
   * Unlike the five-argument overload the rikuz codes match as substrings and are inlined, so no
   * bind arguments are passed; kodRikuz "3" matches both "13" and "30".
   */
  public Cursor selectSavedRecommendations(int recommendationId, String kodRikuz, String kodRikuz2) {
    System.out.println("selectSavedRecommendations 2");
    String query = "recommendationId = "
            + recommendationId
            + " AND "
            + COLUMN_TRANSMITTED
            + " = 0"
            + (kodRikuz.isEmpty() ? "" : " AND " + COLUMN_KodRikuz + " LIKE '%" + kodRikuz.replace("'", "''") + "%'")
            + (kodRikuz2.isEmpty() ? "" : " AND " + COLUMN_KodRikuz_2 + " LIKE '%" + kodRikuz2.replace("'", "''") + "%'");
    return databaseInstance.query(TABLE_SALES_RECOMMENDATION, null, query, null, null, null, null, null);
  }

  /**
   * Substring filters on Kod, Nm and KodRikuz over pending rows, ignoring is_visible.
   */
  public Cursor selectSavedRecommendations(int recommendationId, String kod, String nm, String kodRikuz) {
    System.out.println("selectSavedRecommendations 2");
    String query = "recommendationId = "
            + recommendationId
            + " AND "
            + COLUMN_TRANSMITTED
            + " = 0"
            + (kod.isEmpty() ? "" : " AND " + COLUMN_Kod + " LIKE '%" + kod.replace("'", "''") + "%'")
            + (nm.isEmpty() ? "" : " AND " + COLUMN_Nm + " LIKE '%" + nm.replace("'", "''") + "%'")
            + (kodRikuz.isEmpty() ? "" : " AND " + COLUMN_KodRikuz + " LIKE '%" + kodRikuz.replace("'", "''") + "%'");

    return databaseInstance.query(TABLE_SALES_RECOMMENDATION, null, query, null, null, null, null, null);
  }

  /**
   * Flags matching pending item rows (title_type 2) with is_visible 0; rows flagged by an earlier
   * search keep that value, so setAllToVisible must run first for the flags to reflect only this
   * search.
   */
  public void searchUpdateSavedRecommendations(int recommendationId, String kodRikuz, String kodRikuz2, String kod, String nm) {
    System.out.println("selectSavedRecommendations 3 " + kodRikuz2 + " " + kodRikuz);
    String query = "UPDATE " + TABLE_SALES_RECOMMENDATION + " SET "
            + COLUMN_IS_VISIBLE + " = " + 0
            + " WHERE " + COLUMN_TITLE_TYPE + " = 2 "
            + "AND "
            + COLUMN_RECOMMENDATION_ID + " = "
            + recommendationId
            + " AND "
            + COLUMN_TRANSMITTED
            + " = 0"
            + (kodRikuz.isEmpty() ? "" : " AND " + COLUMN_KodRikuz + " = ?")
            + (kodRikuz2.isEmpty() ? "" : " AND " + COLUMN_KodRikuz_2 + " = ?")
            + (kod.isEmpty() ? "" : " AND " + COLUMN_Kod + " LIKE '%" + kod.replace("'", "''") + "%'")
            + (nm.isEmpty() ? "" : " AND " + COLUMN_Nm + " LIKE '%" + nm.replace("'", "''") + "%'");
    // The bind array from rikuzArgs fills the optional KodRikuz and KodRikuz_2 placeholders in the
    // order they were appended.
    databaseInstance.execSQL(query, rikuzArgs(kodRikuz, kodRikuz2));
  }

  /**
   * Same filters as searchUpdateSavedRecommendations but without the title_type condition, so
   * title rows with matching codes are flagged too; the text '0' is stored as integer 0 through
   * the column's INTEGER affinity.
   */
  public void setSavedRecommendationsVisible(int recommendationId, String kodRikuz, String kodRikuz2, String kod, String nm) {
    System.out.println("setSavedRecommendations 3 " + kodRikuz2 + " " + kodRikuz);
    String query = "UPDATE " + TABLE_SALES_RECOMMENDATION + " SET " + COLUMN_IS_VISIBLE + " = '0'" + " WHERE " + COLUMN_RECOMMENDATION_ID + " = "
            + recommendationId
            + " AND "
            + COLUMN_TRANSMITTED
            + " = 0"
            + (kodRikuz.isEmpty() ? "" : " AND " + COLUMN_KodRikuz + " = ?")
            + (kodRikuz2.isEmpty() ? "" : " AND " + COLUMN_KodRikuz_2 + " = ?")
            + (kod.isEmpty() ? "" : " AND " + COLUMN_Kod + " LIKE '%" + kod.replace("'", "''") + "%'")
            + (nm.isEmpty() ? "" : " AND " + COLUMN_Nm + " LIKE '%" + nm.replace("'", "''") + "%'");
    databaseInstance.execSQL(query, rikuzArgs(kodRikuz, kodRikuz2));
  }


  /**
   * Opens the writable connection once and caches it in the static field; the first open may run
   * onCreate or onUpgrade.
   */
  public SQLiteDatabase getDataBase() {
    if (databaseInstance == null) {
      databaseInstance = this.getWritableDatabase();
    }
    return databaseInstance;
  }

  /**
   * Resets every row of the recommendation, transmitted or not, to is_visible 1, clearing the
   * results of an earlier search.
   */
  public void setAllToVisible(int recommendationId) {
    databaseInstance.execSQL("UPDATE " + TABLE_SALES_RECOMMENDATION + " SET " + COLUMN_IS_VISIBLE + " = '1'" + " WHERE " + COLUMN_RECOMMENDATION_ID + " = " + recommendationId);
  }

  /**
   * Writes is_visible = '1' for the whole recommendation, the same update as setAllToVisible.
   */
  public void setAllToGone(int recommendationId) {
    databaseInstance.execSQL("UPDATE " + TABLE_SALES_RECOMMENDATION + " SET " + COLUMN_IS_VISIBLE + " = '1'" + " WHERE " + COLUMN_RECOMMENDATION_ID + " = "
            + recommendationId);
  }

  /**
   * Columns absent from the object's values take their defaults: is_visible 1, title_type 2 and
   * saved and transmitted 0.
   */
  public void insertNewRecommendation(SalesRecommendation salesRecommendation) {
    databaseInstance.insert(TABLE_SALES_RECOMMENDATION, null, salesRecommendation.getValues());
  }


  /**
   * Collects the KodRikuz groups with at least one flagged pending item row, then flags the title
   * rows (title_type other than 2) of the same recommendation in those groups; a hit in group A
   * flags A's titles and leaves group B's titles alone. The LEFT JOIN with IS NOT NULL keeps only
   * rows that found a group, and the unqualified title_type in the outer filter refers to a, since
   * b carries only KodRikuz.
   */
  public void updateTitles(int recommendationId) {
    String query = "UPDATE " + TABLE_SALES_RECOMMENDATION + " SET " + COLUMN_IS_VISIBLE + " = 0 where " + COLUMN_ID + " in ( " +
            "select a._Id " +
            "FROM " + TABLE_SALES_RECOMMENDATION + " a " +
            "LEFT JOIN (SELECT KodRikuz " +
            "FROM " + TABLE_SALES_RECOMMENDATION +
            " WHERE " + COLUMN_IS_VISIBLE + " = 0 and " + COLUMN_TITLE_TYPE + " = 2 and " + COLUMN_RECOMMENDATION_ID + " = " + recommendationId + " AND " + COLUMN_TRANSMITTED + " = 0 " +
            "GROUP BY KodRikuz) b " +
            "ON a.KodRikuz = b.KodRikuz " +
            " WHERE b.KodRikuz IS NOT NULL AND " +
            COLUMN_TITLE_TYPE + " != 2 AND " +
            COLUMN_RECOMMENDATION_ID + " = " + recommendationId + " AND "
            + COLUMN_TRANSMITTED
            + " = 0" + ")";

    databaseInstance.execSQL(query);
  }

  /**
   * Two-level version of updateTitles that groups hits by both codes: a title with no KodRikuz_2
   * matches on KodRikuz alone, while one with KodRikuz_2 must match both, so a hit in (A, X) flags
   * titles (A, null) and (A, X) but not (A, Y).
   */
  public void updateTitlesMerlog(int recommendationId) {
    String query = "update  SALES_RECOMMENDATION set is_visible = 0 where _Id in (  select a._Id  from SALES_RECOMMENDATION as a  inner join (SELECT KodRikuz, KodRikuz_2                     FROM SALES_RECOMMENDATION                    WHERE is_visible = 0 and title_type = 2 and recommendationId = "
            + recommendationId
            + " AND transmitted = 0                                GROUP BY KodRikuz, KodRikuz_2) b on (a.KodRikuz = b.KodRikuz  and a.KodRikuz_2 is null ) or (a.KodRikuz = b.KodRikuz and a.KodRikuz_2 = b.KodRikuz_2 ) where title_type != 2 AND recommendationId = "
            + recommendationId + " AND transmitted = 0)";
    databaseInstance.execSQL(query);
  }
}
