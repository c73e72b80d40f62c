/*
 * Holds one sales recommendation and moves it between three forms: the API model
 * SalesRecommendation, a local database row, and a JSON object. The API constructor copies the
 * model field by field. getValues writes the fields into ContentValues under column names, and
 * getDataFromCursor reads the same names back through the setters, so the two methods must stay in
 * step. toJSON builds the outgoing payload from the getters, and some of its keys differ from the
 * column names. The saved and transmitted flags go only into the database row, while altherItem
 * and isExpandable live only in memory.
 */
package com.talrilix.objects;

import android.content.ContentValues;
import android.database.Cursor;

import com.talrilix.api.model.SalesRecommendation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Item and overrides its expandable-flag accessors. Everything else is boxed state with
 * plain getters and setters, so most fields stay null until they are filled from the API model, a
 * cursor or a setter.
 */
public class SalesRecommendationItem extends Item {
    /**
     * Row key that is never taken from the API model. It reaches the object through
     * setRecommendationId or getDataFromCursor. getValues writes it first, but toJSON leaves it
     * out.
     */
    private Integer recommendationId;
    /**
     * The Integer fields are read with getInt and written as Integer. They stay boxed so that a
     * null coming from the API model reaches getValues as NULL rather than 0.
     */
    private Integer C;
    private Integer SwEndMivza;
    private Integer Onot;
    private Integer SwNew;
    private Integer SwMhrUp;
    private Integer SwShakil;
    private Integer SwNoMarlog;
    /**
     * SLine, SColumn and SHeight are exposed as line, column and floor by getLine, getColumn and
     * getFloor and their setters. The database columns and JSON keys keep the S-prefixed names.
     */
    private String SLine;
    private String SColumn;
    private String SHeight;
    private Double Kod;
    private String Nm;
    private String Spk;
    private String SpkNm;
    private Double MivzaType;
    private Double ItraV;
    private Double WeekSell;
    private Double MonthSell;
    private Double OnAzmama;
    private Double Mumlaz;
    private Double DaysForCalcAmlazaRcs;
    private Double SellMivza;
    private Double SellYomi;
    private Double ZefiMchr;
    private Double ZefiMchrMivza;
    private Double ItratMivza;
    private Double SellYomiMivzaKodem;
    /**
     * FromDateMivzaKodem, ToDateMivzaKodem, MikumFromDate and MikumToDate are plain Strings. No
     * method here parses or checks their format; they are copied as they are into the row, the
     * JSON and toString.
     */
    private String FromDateMivzaKodem;
    private String ToDateMivzaKodem;
    private Double MekdemGidolMechira;
    private Double AczGibuyMivzaMhr;
    private Double MhrKnia_Next;
    private Double MhrKnia_Now;
    private Double AczMadafMin;
    private Double Q1234;
    private Double SwAmlazaByDayOfTheWeek;
    private Double Sw216CalcAmlaza;
    private Double MivzaSell;
    private Double Sell;
    private Double Z;
    private Double ZefiMchrMivzaMechashzv;
    private Double CmtViewTmp;
    private Double KizuzBama;
    private Double CmtAmr;
    private String MikumFromDate;
    private String MikumToDate;
    private Double AczMekademMivzaBuy;
    private String KodRikuz;
    private String KodRikuz_2;
    private String NmRikuz;
    private String NmRikuz_2;
    private Double Supak;
    private Double DifDate;
    /**
     * MlayMadaf is the only primitive double among the numeric fields. It defaults to 0.0 and is
     * never null in getValues or toJSON, unlike the boxed Doubles around it.
     */
    private double MlayMadaf;
    private Integer SwUpData;
    /**
     * PicSrc is exposed as image by getImage and setImage, and setPicSrc is a second setter that
     * writes the same field.
     */
    private String PicSrc;
    private Double OrderTo;
    private Double WeekSellAvg;
    private Double MonthSellAvg;
    /**
     * Kept only in memory: getValues, getDataFromCursor and toJSON all leave it out, so it must be
     * set again after a row is reloaded.
     */
    private boolean altherItem;
    /**
     * Starts true and backs the overridden Item accessors; no column or JSON key carries it.
     */
    private boolean isExpandable = true;
    /**
     * saved defaults to 1 and transmitted to 0. getValues writes both under their own column
     * names, but getDataFromCursor does not read them and toJSON does not send them, so only
     * setSaved and setTransmitted change them.
     */
    private int saved = 1;
    private int transmitted = 0;


    private boolean isVisible = true;

    /**
     * No-argument form for objects filled later by getDataFromCursor or the setters; every boxed
     * field stays null until then.
     */
    public SalesRecommendationItem() {

    }

    /**
     * Copies each field of the API model through its getter. The local-only fields keep their
     * declared defaults, so a fresh copy has saved 1, transmitted 0 and altherItem false.
     * recommendationId stays null until a setter or a cursor supplies it.
     */
    public SalesRecommendationItem(SalesRecommendation salesRecommendation) {
        this.recommendationId = recommendationId;
        C = salesRecommendation.getC();
        SwEndMivza = salesRecommendation.getSwEndMivza();
        Onot = salesRecommendation.getOnot();
        SwNew = salesRecommendation.getSwNew();
        SwMhrUp = salesRecommendation.getSwMhrUp();
        SwShakil = salesRecommendation.getSwShakil();
        SwNoMarlog = salesRecommendation.getSwNoMarlog();
        // The model's getLine, getColumn and getFloor feed SLine, SColumn and SHeight, matching
        // the renamed accessors on this class. Further down, the model's getImage feeds PicSrc.
        SLine = salesRecommendation.getLine();
        SColumn = salesRecommendation.getColumn();
        SHeight = salesRecommendation.getFloor();
        Kod = salesRecommendation.getKod();
        Nm = salesRecommendation.getNm();
        Spk = salesRecommendation.getSpk();
        SpkNm = salesRecommendation.getSpkNm();
        MivzaType = salesRecommendation.getMivzaType();
        ItraV = salesRecommendation.getItraV();
        WeekSell = salesRecommendation.getWeekSell();
        MonthSell = salesRecommendation.getMonthSell();
        OnAzmama = salesRecommendation.getOnAzmama();
        Mumlaz = salesRecommendation.getMumlaz();
        DaysForCalcAmlazaRcs = salesRecommendation.getDaysForCalcAmlazaRcs();
        SellMivza = salesRecommendation.getSellMivza();
        SellYomi = salesRecommendation.getSellYomi();
        ZefiMchr = salesRecommendation.getZefiMchr();
        ZefiMchrMivza = salesRecommendation.getZefiMchrMivza();
        ItratMivza = salesRecommendation.getItratMivza();
        SellYomiMivzaKodem = salesRecommendation.getSellYomiMivzaKodem();
        FromDateMivzaKodem = salesRecommendation.getFromDateMivzaKodem();
        ToDateMivzaKodem = salesRecommendation.getToDateMivzaKodem();
        MekdemGidolMechira = salesRecommendation.getMekdemGidolMechira();
        AczGibuyMivzaMhr = salesRecommendation.getAczGibuyMivzaMhr();
        MhrKnia_Next = salesRecommendation.getMhrKnia_Next();
        MhrKnia_Now = salesRecommendation.getMhrKnia_Now();
        AczMadafMin = salesRecommendation.getAczMadafMin();
        Q1234 = salesRecommendation.getQ1234();
        SwAmlazaByDayOfTheWeek = salesRecommendation.getSwAmlazaByDayOfTheWeek();
        Sw216CalcAmlaza = salesRecommendation.getSw216CalcAmlaza();
        MivzaSell = salesRecommendation.getMivzaSell();
        Sell = salesRecommendation.getSell();
        Z = salesRecommendation.getZ();
        ZefiMchrMivzaMechashzv = salesRecommendation.getZefiMchrMivzaMechashzv();
        CmtViewTmp = salesRecommendation.getCmtViewTmp();
        KizuzBama = salesRecommendation.getKizuzBama();
        CmtAmr = salesRecommendation.getCmtAmr();
        MikumFromDate = salesRecommendation.getMikumFromDate();
        MikumToDate = salesRecommendation.getMikumToDate();
        AczMekademMivzaBuy = salesRecommendation.getAczMekademMivzaBuy();
        KodRikuz = salesRecommendation.getKodRikuz();
        KodRikuz_2 = salesRecommendation.getKodRikuz_2();
        NmRikuz = salesRecommendation.getNmRikuz();
        NmRikuz_2 = salesRecommendation.getNmRikuz_2();
        Supak = salesRecommendation.getSupak();
        DifDate = salesRecommendation.getDifDate();
        MlayMadaf = salesRecommendation.getMlayMadaf();
        SwUpData = salesRecommendation.getSwUpData();
        PicSrc = salesRecommendation.getImage();
        OrderTo = salesRecommendation.getOrderTo();
        WeekSellAvg = salesRecommendation.getWeekSellAvg();
        MonthSellAvg = salesRecommendation.getMonthSellAvg();
        altherItem = altherItem;
        saved = saved;
        transmitted = transmitted;
    }

    public Double getAczGibuyMivzaMhr() {
        return AczGibuyMivzaMhr;
    }

    public Double getAczMadafMin() {
        return AczMadafMin;
    }

    public Double getAczMekademMivzaBuy() {
        return AczMekademMivzaBuy;
    }

    public Integer getC() {
        return C;
    }

    public Double getCmtAmr() {
        return CmtAmr;
    }

    public Double getCmtViewTmp() {
        return CmtViewTmp;
    }

    /**
     * Returns SColumn, the value toJSON sends under the SColumn key.
     */
    public String getColumn() {
        return SColumn;
    }

    /**
     * Fills the object from the cursor's current row, so the caller must first move the cursor
     * onto a row. Each column is looked up by the same name that getValues writes, so renaming a
     * key in one method without the other breaks the round trip. getColumnIndex returns -1 for a
     * name the cursor does not have. Integer fields are read with getInt, Doubles with getDouble
     * and Strings with getString, which matches the types getValues puts.
     */
    public void getDataFromCursor(Cursor data) {

        // getInt and getDouble return primitives that are then boxed by the setters. What a NULL
        // column produces therefore depends on the cursor implementation, and it does not come
        // back here as null.
        setRecommendationId(data.getInt(data.getColumnIndex("recommendationId")));
        setC(data.getInt(data.getColumnIndex("C")));
        // The column is SW_END_Mivza, whereas toJSON uses SwEndMivza, so the database key and the
        // JSON key for this field differ.
        setSwEndMivza(data.getInt(data.getColumnIndex("SW_END_Mivza")));
        setOnot(data.getInt(data.getColumnIndex("Onot")));
        setSwNew(data.getInt(data.getColumnIndex("SwNew")));
        setSwMhrUp(data.getInt(data.getColumnIndex("SwMhrUp")));
        setSwShakil(data.getInt(data.getColumnIndex("SwShakil")));
        setSwNoMarlog(data.getInt(data.getColumnIndex("SwNoMarlog")));
        // The S-prefixed setters used here write the same fields as setLine, setColumn and
        // setFloor.
        setSLine(data.getString(data.getColumnIndex("SLine")));
        setSColumn(data.getString(data.getColumnIndex("SColumn")));
        setSHeight(data.getString(data.getColumnIndex("SHeight")));
        setKod(data.getDouble(data.getColumnIndex("Kod")));
        setNm(data.getString(data.getColumnIndex("Nm")));
        setSpk(data.getString(data.getColumnIndex("Spk")));
        setSpkNm(data.getString(data.getColumnIndex("SpkNm")));
        setMivzaType(data.getDouble(data.getColumnIndex("MivzaType")));
        setItraV(data.getDouble(data.getColumnIndex("ItraV")));
        setWeekSell(data.getDouble(data.getColumnIndex("WeekSell")));
        setMonthSell(data.getDouble(data.getColumnIndex("MonthSell")));
        setOnAzmama(data.getDouble(data.getColumnIndex("OnAzmama")));
        setMumlaz(data.getDouble(data.getColumnIndex("Mumlaz")));
        setDaysForCalcAmlazaRcs(data.getDouble(data.getColumnIndex("DaysForCalcAmlazaRcs")));
        setSellMivza(data.getDouble(data.getColumnIndex("SellMivza")));
        setSellYomi(data.getDouble(data.getColumnIndex("SellYomi")));
        setZefiMchr(data.getDouble(data.getColumnIndex("ZefiMchr")));
        setZefiMchrMivza(data.getDouble(data.getColumnIndex("ZefiMchrMivza")));
        setItratMivza(data.getDouble(data.getColumnIndex("ItratMivza")));
        setSellYomiMivzaKodem(data.getDouble(data.getColumnIndex("SellYomiMivzaKodem")));
        setFromDateMivzaKodem(data.getString(data.getColumnIndex("FromDateMivzaKodem")));
        setToDateMivzaKodem(data.getString(data.getColumnIndex("ToDateMivzaKodem")));
        setMekdemGidolMechira(data.getDouble(data.getColumnIndex("MekdemGidolMechira")));
        setAczGibuyMivzaMhr(data.getDouble(data.getColumnIndex("AczGibuyMivzaMhr")));
        setMhrKnia_Next(data.getDouble(data.getColumnIndex("MhrKnia_Next")));
        setMhrKnia_Now(data.getDouble(data.getColumnIndex("MhrKnia_Now")));
        setAczMadafMin(data.getDouble(data.getColumnIndex("AczMadafMin")));
        setQ1234(data.getDouble(data.getColumnIndex("Q1234")));
        setSwAmlazaByDayOfTheWeek(data.getDouble(data.getColumnIndex("SwAmlazaByDayOfTheWeek")));
        setSw216CalcAmlaza(data.getDouble(data.getColumnIndex("Sw216CalcAmlaza")));
        setMivzaSell(data.getDouble(data.getColumnIndex("MivzaSell")));
        setSell(data.getDouble(data.getColumnIndex("Sell")));
        setZ(data.getDouble(data.getColumnIndex("Z")));
        setZefiMchrMivzaMechashzv(data.getDouble(data.getColumnIndex("ZefiMchrMivzaMechashzv")));
        setCmtViewTmp(data.getDouble(data.getColumnIndex("CmtViewTmp")));
        setKizuzBama(data.getDouble(data.getColumnIndex("KizuzBama")));
        setCmtAmr(data.getDouble(data.getColumnIndex("CmtAmr")));
        setMikumFromDate(data.getString(data.getColumnIndex("MikumFromDate")));
        setMikumToDate(data.getString(data.getColumnIndex("MikumToDate")));
        setAczMekademMivzaBuy((data.getDouble(data.getColumnIndex("AczMekademMivzaBuy"))));
        setKodRikuz(data.getString(data.getColumnIndex("KodRikuz")));
        setKodRikuz_2(data.getString(data.getColumnIndex("KodRikuz_2")));
        setNmRikuz(data.getString(data.getColumnIndex("NmRikuz")));
        setNmRikuz_2(data.getString(data.getColumnIndex("NmRikuz_2")));
        setSupak(data.getDouble(data.getColumnIndex("Supak")));
        setDifDate(data.getDouble(data.getColumnIndex("DifDate")));
        // MlayMadaf goes through its primitive setter, so it holds exactly the double that
        // getDouble yields.
        setMlayMadaf(data.getDouble(data.getColumnIndex("MlayMadaf")));
        setSwUpData(data.getInt(data.getColumnIndex("SwUpData")));
        // setPicSrc writes the same field that setImage writes and getImage returns.
        setPicSrc(data.getString(data.getColumnIndex("PicSrc")));
        setOrderTo(data.getDouble(data.getColumnIndex("OrderTo")));
        setWeekSellAvg(data.getDouble(data.getColumnIndex("WeekSellAvg")));
        // Reading stops at MonthSellAvg. saved and transmitted are not restored, so an object
        // reloaded this way carries the defaults 1 and 0 until setSaved or setTransmitted is
        // called.
        setMonthSellAvg(data.getDouble(data.getColumnIndex("MonthSellAvg")));
    }

    public Double getDaysForCalcAmlazaRcs() {
        return DaysForCalcAmlazaRcs;
    }

    public Double getDifDate() {
        return DifDate;
    }

    /**
     * Returns SHeight. The floor name appears only in these accessors; storage and JSON use
     * SHeight.
     */
    public String getFloor() {
        return SHeight;
    }

    public String getFromDateMivzaKodem() {
        return FromDateMivzaKodem;
    }

    /**
     * Returns PicSrc, which toJSON sends under the PicSrc key.
     */
    public String getImage() {
        return PicSrc;
    }

    public Double getItraV() {
        return ItraV;
    }

    public Double getItratMivza() {
        return ItratMivza;
    }

    public Double getKizuzBama() {
        return KizuzBama;
    }

    public Double getKod() {
        return Kod;
    }

    public String getKodRikuz() {
        return KodRikuz;
    }

    public String getKodRikuz_2() {
        return KodRikuz_2;
    }

    /**
     * Returns SLine, which getDataFromCursor fills through setSLine.
     */
    public String getLine() {
        return SLine;
    }

    public Double getMekdemGidolMechira() {
        return MekdemGidolMechira;
    }

    public Double getMhrKnia_Next() {
        return MhrKnia_Next;
    }

    public Double getMhrKnia_Now() {
        return MhrKnia_Now;
    }

    public String getMikumFromDate() {
        return MikumFromDate;
    }

    public String getMikumToDate() {
        return MikumToDate;
    }

    public Double getMivzaSell() {
        return MivzaSell;
    }

    public Double getMivzaType() {
        return MivzaType;
    }

    /**
     * Returns a primitive, so callers get 0.0 when nothing was ever set.
     */
    public double getMlayMadaf() {
        return MlayMadaf;
    }

    public Double getMonthSell() {
        return MonthSell;
    }

    public Double getMonthSellAvg() {
        return MonthSellAvg;
    }

    public Double getMumlaz() {
        return Mumlaz;
    }

    public String getNm() {
        return Nm;
    }

    public String getNmRikuz() {
        return NmRikuz;
    }

    public String getNmRikuz_2() {
        return NmRikuz_2;
    }

    public Double getOnAzmama() {
        return OnAzmama;
    }

    public Integer getOnot() {
        return Onot;
    }

    public Double getOrderTo() {
        return OrderTo;
    }

    public Double getQ1234() {
        return Q1234;
    }

    /**
     * Null for objects built from the API model until setRecommendationId or getDataFromCursor
     * assigns it.
     */
    public Integer getRecommendationId() {
        return recommendationId;
    }

    public Double getSell() {
        return Sell;
    }

    public Double getSellMivza() {
        return SellMivza;
    }

    public Double getSellYomi() {
        return SellYomi;
    }

    public Double getSellYomiMivzaKodem() {
        return SellYomiMivzaKodem;
    }

    public String getSpk() {
        return Spk;
    }

    public String getSpkNm() {
        return SpkNm;
    }

    public Double getSupak() {
        return Supak;
    }

    public Double getSw216CalcAmlaza() {
        return Sw216CalcAmlaza;
    }

    public Double getSwAmlazaByDayOfTheWeek() {
        return SwAmlazaByDayOfTheWeek;
    }

    public Integer getSwEndMivza() {
        return SwEndMivza;
    }

    public Integer getSwMhrUp() {
        return SwMhrUp;
    }

    public Integer getSwNew() {
        return SwNew;
    }

    public Integer getSwNoMarlog() {
        return SwNoMarlog;
    }

    public Integer getSwShakil() {
        return SwShakil;
    }

    public Integer getSwUpData() {
        return SwUpData;
    }

    public String getToDateMivzaKodem() {
        return ToDateMivzaKodem;
    }

    /**
     * Builds the row for the local table, and its keys define the column names that
     * getDataFromCursor reads back. ContentValues accepts null for boxed values, so unset fields
     * go into the row as NULL instead of being skipped. Unlike toJSON, it includes
     * recommendationId, saved and transmitted, and it writes SwEndMivza under SW_END_Mivza.
     */
    public ContentValues getValues() {
        ContentValues data = new ContentValues();
        data.put("recommendationId", recommendationId);
        data.put("C", C);
        data.put("SW_END_Mivza", SwEndMivza);
        data.put("Onot", Onot);
        data.put("SwNew", SwNew);
        data.put("SwMhrUp", SwMhrUp);
        data.put("SwShakil", SwShakil);
        data.put("SwNoMarlog", SwNoMarlog);
        data.put("SLine", SLine);
        data.put("SColumn", SColumn);
        data.put("SHeight", SHeight);
        data.put("Kod", Kod);
        data.put("Nm", Nm);
        data.put("Spk", Spk);
        data.put("SpkNm", SpkNm);
        data.put("MivzaType", MivzaType);
        data.put("ItraV", ItraV);
        data.put("WeekSell", WeekSell);
        data.put("MonthSell", MonthSell);
        data.put("OnAzmama", OnAzmama);
        data.put("Mumlaz", Mumlaz);
        data.put("DaysForCalcAmlazaRcs", DaysForCalcAmlazaRcs);
        data.put("SellMivza", SellMivza);
        data.put("SellYomi", SellYomi);
        data.put("ZefiMchr", ZefiMchr);
        data.put("ZefiMchrMivza", ZefiMchrMivza);
        data.put("ItratMivza", ItratMivza);
        data.put("SellYomiMivzaKodem", SellYomiMivzaKodem);
        data.put("FromDateMivzaKodem", FromDateMivzaKodem);
        data.put("ToDateMivzaKodem", ToDateMivzaKodem);
        data.put("MekdemGidolMechira", MekdemGidolMechira);
        data.put("AczGibuyMivzaMhr", AczGibuyMivzaMhr);
        data.put("MhrKnia_Next", MhrKnia_Next);
        data.put("MhrKnia_Now", MhrKnia_Now);
        data.put("AczMadafMin", AczMadafMin);
        data.put("Q1234", Q1234);
        data.put("SwAmlazaByDayOfTheWeek", SwAmlazaByDayOfTheWeek);
        data.put("Sw216CalcAmlaza", Sw216CalcAmlaza);
        data.put("MivzaSell", MivzaSell);
        data.put("Sell", Sell);
        data.put("Z", Z);
        data.put("ZefiMchrMivzaMechashzv", ZefiMchrMivzaMechashzv);
        data.put("CmtViewTmp", CmtViewTmp);
        data.put("KizuzBama", KizuzBama);
        data.put("CmtAmr", CmtAmr);
        data.put("MikumFromDate", MikumFromDate);
        data.put("MikumToDate", MikumToDate);
        data.put("AczMekademMivzaBuy", AczMekademMivzaBuy);
        data.put("KodRikuz", KodRikuz);
        data.put("KodRikuz_2", KodRikuz_2);
        data.put("NmRikuz", NmRikuz);
        data.put("NmRikuz_2", NmRikuz_2);
        data.put("Supak", Supak);
        data.put("DifDate", DifDate);
        // MlayMadaf is autoboxed here, so this column is never NULL; a value that was never set is
        // stored as 0.0.
        data.put("MlayMadaf", MlayMadaf);
        data.put("SwUpData", SwUpData);
        data.put("PicSrc", PicSrc);
        data.put("OrderTo", OrderTo);
        data.put("WeekSellAvg", WeekSellAvg);
        data.put("MonthSellAvg", MonthSellAvg);
        // saved and transmitted are written with every row, for example 1 and 0 for a fresh copy
        // of an API model. They change only through setSaved and setTransmitted.
        data.put("saved", saved);
        data.put("transmitted", transmitted);
        return data;

    }

    public Double getWeekSell() {
        return WeekSell;
    }

    public Double getWeekSellAvg() {
        return WeekSellAvg;
    }

    public Double getZ() {
        return Z;
    }

    public Double getZefiMchr() {
        return ZefiMchr;
    }

    public Double getZefiMchrMivza() {
        return ZefiMchrMivza;
    }

    public Double getZefiMchrMivzaMechashzv() {
        return ZefiMchrMivzaMechashzv;
    }

    /**
     * Reflects only what setAltherItem last stored, and is false for every new object.
     */
    public boolean isAltherItem() {
        return altherItem;
    }

    /**
     * Overrides Item and stays true unless setExpandable(false) has been called on this object.
     */
    @Override
    public boolean isExpandable() {
        return isExpandable;
    }

    public void setAczGibuyMivzaMhr(Double aczGibuyMivzaMhr) {
        AczGibuyMivzaMhr = aczGibuyMivzaMhr;
    }

    public void setAczMadafMin(Double aczMadafMin) {
        AczMadafMin = aczMadafMin;
    }

    public void setAczMekademMivzaBuy(Double aczMekademMivzaBuy) {
        AczMekademMivzaBuy = aczMekademMivzaBuy;
    }

    public void setAltherItem(boolean altherItem) {
        this.altherItem = altherItem;
    }

    public void setC(Integer c) {
        C = c;
    }

    public void setCmtAmr(Double cmtAmr) {
        CmtAmr = cmtAmr;
    }

    public void setCmtViewTmp(Double cmtViewTmp) {
        CmtViewTmp = cmtViewTmp;
    }

    /**
     * setColumn and setSColumn both write SColumn, so the stored value and its SColumn key are the
     * same whichever one is used.
     */
    public void setColumn(String column) {
        SColumn = column;
    }

    public void setDaysForCalcAmlazaRcs(Double daysForCalcAmlazaRcs) {
        DaysForCalcAmlazaRcs = daysForCalcAmlazaRcs;
    }

    public void setDifDate(Double difDate) {
        DifDate = difDate;
    }

    /**
     * Changes only the in-memory flag; no column or JSON key backs it.
     */
    @Override
    public void setExpandable(boolean expandable) {
        isExpandable = expandable;
    }

    /**
     * Writes SHeight, as setSHeight does.
     */
    public void setFloor(String floor) {
        SHeight = floor;
    }

    public void setFromDateMivzaKodem(String fromDateMivzaKodem) {
        FromDateMivzaKodem = fromDateMivzaKodem;
    }

    /**
     * Writes PicSrc, as setPicSrc does.
     */
    public void setImage(String image) {
        PicSrc = image;
    }

    public void setItraV(Double itraV) {
        ItraV = itraV;
    }

    public void setItratMivza(Double itratMivza) {
        ItratMivza = itratMivza;
    }

    public void setKizuzBama(Double kizuzBama) {
        KizuzBama = kizuzBama;
    }

    public void setKod(Double kod) {
        Kod = kod;
    }

    public void setKodRikuz(String kodRikuz) {
        KodRikuz = kodRikuz;
    }

    public void setKodRikuz_2(String kodRikuz_2) {
        KodRikuz_2 = kodRikuz_2;
    }

    /**
     * Writes SLine, as setSLine does.
     */
    public void setLine(String line) {
        SLine = line;
    }

    public void setMekdemGidolMechira(Double mekdemGidolMechira) {
        MekdemGidolMechira = mekdemGidolMechira;
    }

    public void setMhrKnia_Next(Double mhrKnia_Next) {
        MhrKnia_Next = mhrKnia_Next;
    }

    public void setMhrKnia_Now(Double mhrKnia_Now) {
        MhrKnia_Now = mhrKnia_Now;
    }

    public void setMikumFromDate(String mikumFromDate) {
        MikumFromDate = mikumFromDate;
    }

    public void setMikumToDate(String mikumToDate) {
        MikumToDate = mikumToDate;
    }

    public void setMivzaSell(Double mivzaSell) {
        MivzaSell = mivzaSell;
    }

    public void setMivzaType(Double mivzaType) {
        MivzaType = mivzaType;
    }

    /**
     * Takes a primitive, so a caller passing a null Double gets a NullPointerException when Java
     * unboxes it.
     */
    public void setMlayMadaf(double mlayMadaf) {
        MlayMadaf = mlayMadaf;
    }

    public void setMonthSell(Double monthSell) {
        MonthSell = monthSell;
    }

    public void setMonthSellAvg(Double monthSellAvg) {
        MonthSellAvg = monthSellAvg;
    }

    public void setMumlaz(Double mumlaz) {
        Mumlaz = mumlaz;
    }

    public void setNm(String nm) {
        Nm = nm;
    }

    public void setNmRikuz(String nmRikuz) {
        NmRikuz = nmRikuz;
    }

    public void setNmRikuz_2(String nmRikuz_2) {
        NmRikuz_2 = nmRikuz_2;
    }

    public void setOnAzmama(Double onAzmama) {
        OnAzmama = onAzmama;
    }

    public void setOnot(Integer onot) {
        Onot = onot;
    }

    public void setOrderTo(Double orderTo) {
        OrderTo = orderTo;
    }

    public void setPicSrc(String picSrc) {
        PicSrc = picSrc;
    }

    public void setQ1234(Double q1234) {
        Q1234 = q1234;
    }

    /**
     * Accepts null, and getValues then writes NULL under recommendationId.
     */
    public void setRecommendationId(Integer recommendationId) {
        this.recommendationId = recommendationId;
    }

    public void setSColumn(String SColumn) {
        this.SColumn = SColumn;
    }

    public void setSHeight(String SHeight) {
        this.SHeight = SHeight;
    }

    public void setSLine(String SLine) {
        this.SLine = SLine;
    }

    /**
     * Sets the saved value that getValues writes. This class never reads it back from a cursor.
     */
    public void setSaved(int saved) {
        this.saved = saved;
    }

    public void setSell(Double sell) {
        Sell = sell;
    }

    public void setSellMivza(Double sellMivza) {
        SellMivza = sellMivza;
    }

    public void setSellYomi(Double sellYomi) {
        SellYomi = sellYomi;
    }

    public void setSellYomiMivzaKodem(Double sellYomiMivzaKodem) {
        SellYomiMivzaKodem = sellYomiMivzaKodem;
    }

    public void setSpk(String spk) {
        Spk = spk;
    }

    public void setSpkNm(String spkNm) {
        SpkNm = spkNm;
    }

    public void setSupak(Double supak) {
        Supak = supak;
    }

    public void setSw216CalcAmlaza(Double sw216CalcAmlaza) {
        Sw216CalcAmlaza = sw216CalcAmlaza;
    }

    public void setSwAmlazaByDayOfTheWeek(Double swAmlazaByDayOfTheWeek) {
        SwAmlazaByDayOfTheWeek = swAmlazaByDayOfTheWeek;
    }

    public void setSwEndMivza(Integer swEndMivza) {
        SwEndMivza = swEndMivza;
    }

    public void setSwMhrUp(Integer swMhrUp) {
        SwMhrUp = swMhrUp;
    }

    public void setSwNew(Integer swNew) {
        SwNew = swNew;
    }

    public void setSwNoMarlog(Integer swNoMarlog) {
        SwNoMarlog = swNoMarlog;
    }

    public void setSwShakil(Integer swShakil) {
        SwShakil = swShakil;
    }

    public void setSwUpData(Integer swUpData) {
        SwUpData = swUpData;
    }

    public void setToDateMivzaKodem(String toDateMivzaKodem) {
        ToDateMivzaKodem = toDateMivzaKodem;
    }

    /**
     * Sets the transmitted value that getValues writes. toJSON does not include it.
     */
    public void setTransmitted(int transmitted) {
        this.transmitted = transmitted;
    }

    public void setWeekSell(Double weekSell) {
        WeekSell = weekSell;
    }

    public void setWeekSellAvg(Double weekSellAvg) {
        WeekSellAvg = weekSellAvg;
    }

    public void setZ(Double z) {
        Z = z;
    }

    public void setZefiMchr(Double zefiMchr) {
        ZefiMchr = zefiMchr;
    }

    public void setZefiMchrMivza(Double zefiMchrMivza) {
        ZefiMchrMivza = zefiMchrMivza;
    }

    public void setZefiMchrMivzaMechashzv(Double zefiMchrMivzaMechashzv) {
        ZefiMchrMivzaMechashzv = zefiMchrMivzaMechashzv;
    }

    /**
     * Builds the outgoing JSON from the getters, so the keys follow the API names: SwEndMivza
     * rather than the SW_END_Mivza column, and SLine, SColumn, SHeight and PicSrc taken from
     * getLine, getColumn, getFloor and getImage. recommendationId, saved, transmitted and
     * altherItem are not sent. JSONObject.put with a null value removes the key, so any unset
     * boxed field is simply missing from the result. A NaN or infinite number makes put throw
     * JSONException.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject data = new JSONObject();

        data = new JSONObject();
        // For example, with C set to 5 and Onot unset, the result holds "C":5 and has no Onot key
        // at all.
        data.put("C", getC());
        data.put("SwEndMivza", getSwEndMivza());
        data.put("Onot", getOnot());
        data.put("SwNew", getSwNew());
        data.put("SwMhrUp", getSwMhrUp());
        data.put("SwShakil", getSwShakil());
        data.put("SwNoMarlog", getSwNoMarlog());
        // The S-prefixed keys are filled from the renamed getters, so they carry the same values
        // as the SLine, SColumn and SHeight columns.
        data.put("SLine", getLine());
        data.put("SColumn", getColumn());
        data.put("SHeight", getFloor());
        data.put("Kod", getKod());
        data.put("CmtAmr", getCmtAmr());
        data.put("Nm", getNm());
        data.put("Spk", getSpk());
        data.put("SpkNm", getSpkNm());
        data.put("MivzaType", getMivzaType());
        data.put("ItraV", getItraV());
        data.put("WeekSell", getWeekSell());
        data.put("MonthSell", getMonthSell());
        data.put("OnAzmama", getOnAzmama());
        data.put("Mumlaz", getMumlaz());
        data.put("DaysForCalcAmlazaRcs", getDaysForCalcAmlazaRcs());
        data.put("SellMivza", getSellMivza());
        data.put("SellYomi", getSellYomi());
        data.put("ZefiMchr", getZefiMchr());
        data.put("ZefiMchrMivza", getZefiMchrMivza());
        data.put("ItratMivza", getItratMivza());
        data.put("SellYomiMivzaKodem", getSellYomiMivzaKodem());
        data.put("FromDateMivzaKodem", getFromDateMivzaKodem());
        data.put("ToDateMivzaKodem", getToDateMivzaKodem());
        data.put("MekdemGidolMechira", getMekdemGidolMechira());
        data.put("AczGibuyMivzaMhr", getAczGibuyMivzaMhr());
        data.put("MhrKnia_Next", getMhrKnia_Next());
        data.put("MhrKnia_Now", getMhrKnia_Now());
        data.put("AczMadafMin", getAczMadafMin());
        data.put("Q1234", getQ1234());
        data.put("SwAmlazaByDayOfTheWeek", getSwAmlazaByDayOfTheWeek());
        data.put("Sw216CalcAmlaza", getSw216CalcAmlaza());
        data.put("MivzaSell", getMivzaSell());
        data.put("Sell", getSell());
        data.put("Z", getZ());
        data.put("ZefiMchrMivzaMechashzv", getZefiMchrMivzaMechashzv());
        data.put("CmtViewTmp", getCmtViewTmp());
        data.put("KizuzBama", getKizuzBama());
        data.put("CmtAmr", getCmtAmr());
        data.put("MikumFromDate", getMikumFromDate());
        data.put("MikumToDate", getMikumToDate());
        data.put("AczMekademMivzaBuy", getAczMekademMivzaBuy());
        data.put("KodRikuz", getKodRikuz());
        data.put("KodRikuz_2", getKodRikuz_2());
        data.put("NmRikuz", getNmRikuz());
        data.put("NmRikuz_2", getNmRikuz_2());
        data.put("Supak", getSupak());
        data.put("DifDate", getDifDate());
        // getMlayMadaf returns a primitive, so this key is always present, with 0.0 when it was
        // never set. The only exception is a NaN or infinite value, which makes put throw.
        data.put("MlayMadaf", getMlayMadaf());
        data.put("SwUpData", getSwUpData());
        // The PicSrc key is fed by getImage, which reads the field written by both setPicSrc and
        // setImage.
        data.put("PicSrc", getImage());
        data.put("OrderTo", getOrderTo());
        data.put("WeekSellAvg", getWeekSellAvg());
        data.put("MonthSellAvg", getMonthSellAvg());

        return data;
    }

    /**
     * Builds a debug string labelled SalesRecommendation. It lists the API fields except
     * recommendationId, MlayMadaf, WeekSellAvg and MonthSellAvg, and none of the local flags. Text
     * fields such as Nm are wrapped in single quotes, so an Nm of abc prints Nm='abc' and a null
     * Nm prints Nm='null'. SLine, SColumn, SHeight and PicSrc print without quotes.
     */
    @Override
    public String toString() {
        return "SalesRecommendation{" +
                "C=" + C +
                ", SwEndMivza=" + SwEndMivza +
                ", Onot=" + Onot +
                ", SwNew=" + SwNew +
                ", SwMhrUp=" + SwMhrUp +
                ", SwShakil=" + SwShakil +
                ", SwNoMarlog=" + SwNoMarlog +
                ", SLine=" + SLine +
                ", SColumn=" + SColumn +
                ", SHeight=" + SHeight +
                ", Kod=" + Kod +
                ", Nm='" + Nm + '\'' +
                ", Spk='" + Spk + '\'' +
                ", SpkNm='" + SpkNm + '\'' +
                ", MivzaType=" + MivzaType +
                ", ItraV=" + ItraV +
                ", WeekSell=" + WeekSell +
                ", MonthSell=" + MonthSell +
                ", OnAzmama=" + OnAzmama +
                ", Mumlaz=" + Mumlaz +
                ", OrderTo=" + OrderTo +
                ", DaysForCalcAmlazaRcs=" + DaysForCalcAmlazaRcs +
                ", SellMivza=" + SellMivza +
                ", SellYomi=" + SellYomi +
                ", ZefiMchr=" + ZefiMchr +
                ", ZefiMchrMivza=" + ZefiMchrMivza +
                ", ItratMivza=" + ItratMivza +
                ", SellYomiMivzaKodem=" + SellYomiMivzaKodem +
                ", FromDateMivzaKodem='" + FromDateMivzaKodem + '\'' +
                ", ToDateMivzaKodem='" + ToDateMivzaKodem + '\'' +
                ", MekdemGidolMechira=" + MekdemGidolMechira +
                ", AczGibuyMivzaMhr=" + AczGibuyMivzaMhr +
                ", MhrKnia_Next=" + MhrKnia_Next +
                ", MhrKnia_Now=" + MhrKnia_Now +
                ", AczMadafMin=" + AczMadafMin +
                ", Q1234=" + Q1234 +
                ", SwAmlazaByDayOfTheWeek=" + SwAmlazaByDayOfTheWeek +
                ", Sw216CalcAmlaza=" + Sw216CalcAmlaza +
                ", MivzaSell=" + MivzaSell +
                ", Sell=" + Sell +
                ", Z=" + Z +
                ", ZefiMchrMivzaMechashzv=" + ZefiMchrMivzaMechashzv +
                ", CmtViewTmp=" + CmtViewTmp +
                ", KizuzBama=" + KizuzBama +
                ", CmtAmr=" + CmtAmr +
                ", MikumFromDate='" + MikumFromDate + '\'' +
                ", MikumToDate='" + MikumToDate + '\'' +
                ", AczMekademMivzaBuy=" + AczMekademMivzaBuy +
                ", KodRikuz='" + KodRikuz + '\'' +
                ", KodRikuz_2='" + KodRikuz_2 + '\'' +
                ", NmRikuz='" + NmRikuz + '\'' +
                ", NmRikuz_2='" + NmRikuz_2 + '\'' +
                ", Supak=" + Supak +
                ", DifDate=" + DifDate +
                ", SwUpData=" + SwUpData +
                ", PicSrc=" + PicSrc +
                '}';
    }
}
