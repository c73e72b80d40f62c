/*
 * Holds one recommendation entry and converts it between several forms. It reads JSON through Gson
 * (using the @SerializedName keys) or through the JSONObject constructor, writes Android
 * ContentValues for a database row (getValues), refills an existing instance from a Cursor row
 * (getDataFromCursor), and builds a JSONObject again with toJSON. Besides the data fields it keeps
 * list state (isExpandable, isVisible, titleType, SwRikuz) and local bookkeeping (id,
 * recommendationId, saved, transmitted), which the JSONObject constructor and toJSON leave out but
 * getValues stores. Column names mostly equal the JSON keys, but SW_END_Mivza, is_expandable,
 * is_visible, sw_rikuz and title_type differ, so getValues and getDataFromCursor must change
 * together.
 */
package com.talrilix.api.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization works here because every field is a String, a boxed number or a primitive. A
 * field added later must also be serializable, or writing the object fails with
 * NotSerializableException.
 */
public class SalesRecommendation implements Serializable {
    @SerializedName("C")
    private Integer C;
    @SerializedName("SwEndMivza")
    private Integer SwEndMivza;
    @SerializedName("Onot")
    private Integer Onot;
    @SerializedName("SwNew")
    private Integer SwNew;
    @SerializedName("SwMhrUp")
    private Integer SwMhrUp;
    @SerializedName("SwShakil")
    private Integer SwShakil;
    @SerializedName("SwNoMarlog")
    private Integer SwNoMarlog;
    @SerializedName("SLine")
    private String SLine;
    @SerializedName("SColumn")
    private String SColumn;
    @SerializedName("SHeight")
    private String SHeight;
    /**
     * Numeric fields from here on are boxed Double, so a field that was never supplied stays null.
     * toJSON then omits its key and getValues writes SQL NULL for it.
     */
    @SerializedName("Kod")
    private Double Kod;
    @SerializedName("Nm")
    private String Nm;
    @SerializedName("Spk")
    private String Spk;
    @SerializedName("SpkNm")
    private String SpkNm;
    @SerializedName("MivzaType")
    private Double MivzaType;
    @SerializedName("ItraV")
    private Double ItraV;
    @SerializedName("WeekSell")
    private Double WeekSell;
    @SerializedName("MonthSell")
    private Double MonthSell;
    @SerializedName("OnAzmama")
    private Double OnAzmama;
    @SerializedName("Mumlaz")
    private Double Mumlaz;
    @SerializedName("DaysForCalcAmlazaRcs")
    private Double DaysForCalcAmlazaRcs;
    @SerializedName("SellMivza")
    private Double SellMivza;
    @SerializedName("SellYomi")
    private Double SellYomi;
    @SerializedName("ZefiMchr")
    private Double ZefiMchr;
    @SerializedName("ZefiMchrMivza")
    private Double ZefiMchrMivza;
    @SerializedName("ItratMivza")
    private Double ItratMivza;
    @SerializedName("SellYomiMivzaKodem")
    private Double SellYomiMivzaKodem;
    @SerializedName("FromDateMivzaKodem")
    private String FromDateMivzaKodem;
    @SerializedName("ToDateMivzaKodem")
    private String ToDateMivzaKodem;
    @SerializedName("MekdemGidolMechira")
    private Double MekdemGidolMechira;
    @SerializedName("AczGibuyMivzaMhr")
    private Double AczGibuyMivzaMhr;
    @SerializedName("MhrKnia_Next")
    private Double MhrKnia_Next;
    @SerializedName("MhrKnia_Now")
    private Double MhrKnia_Now;
    @SerializedName("AczMadafMin")
    private Double AczMadafMin;
    @SerializedName("Q1234")
    private Double Q1234;
    @SerializedName("SwAmlazaByDayOfTheWeek")
    private Double SwAmlazaByDayOfTheWeek;
    @SerializedName("Sw216CalcAmlaza")
    private Double Sw216CalcAmlaza;
    @SerializedName("MivzaSell")
    private Double MivzaSell;
    @SerializedName("Sell")
    private Double Sell;
    @SerializedName("Z")
    private Double Z;
    @SerializedName("ZefiMchrMivzaMechashzv")
    private Double ZefiMchrMivzaMechashzv;
    @SerializedName("CmtViewTmp")
    private Double CmtViewTmp;
    @SerializedName("KizuzBama")
    private Double KizuzBama;
    @SerializedName("CmtAmr")
    private Double CmtAmr;
    @SerializedName("CmtAmr3")
    private Double CmtAmr3;
    /**
     * A primitive int, unlike its boxed neighbours. When the key is missing it stays 0 rather than
     * null, so toJSON and getValues always emit a value for it.
     */
    @SerializedName("SwHovatMishtach")
    private int SwHovatMishtach;
    @SerializedName("MikumFromDate")
    private String MikumFromDate;
    @SerializedName("MikumToDate")
    private String MikumToDate;
    @SerializedName("AczMekademMivzaBuy")
    private Double AczMekademMivzaBuy;
    @SerializedName("KodRikuz")
    private String KodRikuz;
    @SerializedName("KodRikuz_2")
    private String KodRikuz_2;
    @SerializedName("NmRikuz")
    private String NmRikuz;
    @SerializedName("NmRikuz_2")
    private String NmRikuz_2;
    @SerializedName("Supak")
    private Double Supak;
    @SerializedName("DifDate")
    private Double DifDate;
    /**
     * A primitive double with the same rule: a missing MlayMadaf reads as 0.0, and getMlayMadaf
     * can never return null.
     */
    @SerializedName("MlayMadaf")
    private double MlayMadaf;
    @SerializedName("SwUpData")
    private Integer SwUpData;
    @SerializedName("PicSrc")
    private String PicSrc;
    @SerializedName("OrderTo")
    private Double OrderTo;
    @SerializedName("WeekSellAvg")
    private Double WeekSellAvg;
    @SerializedName("MonthSellAvg")
    private Double MonthSellAvg;
    /**
     * A primitive int, so it also defaults to 0 when the source lacks it.
     */
    @SerializedName("AczCmtMishtachForIgul")
    private int AczCmtMishtachForIgul;
    /**
     * Only Gson and its accessor pair handle this field. The JSONObject constructor, toJSON,
     * getValues and getDataFromCursor all skip it, so after a database round trip it reads false.
     */
    @SerializedName("altherItem")
    private boolean altherItem;

    /**
     * Starts at 1, so instances built by Gson (through the no-argument constructor) or by the
     * JSONObject constructor are expandable. The short constructors and getDataFromCursor
     * overwrite it.
     */
    @SerializedName("isExpandable")
    private int isExpandable = 1;
    /**
     * Starts at 0. It is written to and read back from the is_visible column, and both
     * setIsVisible and setVisible assign it.
     */
    @SerializedName("isVisible")
    private int isVisible = 0;
    private Integer id;
    /**
     * Set by the first short constructor, by getDataFromCursor and by its setter, and stored by
     * getValues. Neither JSONObject path reads or writes it.
     */
    private Integer recommendationId;
    /**
     * Stored in the sw_rikuz column. Both short constructors take it as a parameter.
     */
    @SerializedName("SwRikuz")
    private String SwRikuz;
    /**
     * saved and transmitted have setters but no getters here, and getValues is their only reader.
     * An instance that is never changed therefore stores 1 and 0.
     */
    @SerializedName("saved")
    private int saved = 1;
    @SerializedName("transmitted")
    private int transmitted = 0;
    /**
     * Defaults to 2. The short constructors pass their own value, and getDataFromCursor reloads it
     * from title_type.
     */
    @SerializedName("titleType")
    private int titleType = 2;

    /**
     * Gson calls this no-argument constructor when one exists, so the field initializers above
     * also apply to deserialized objects. It leaves every data field empty, which suits
     * getDataFromCursor, since that method fills an instance that already exists.
     */
    public SalesRecommendation() {

    }

    /**
     * Creates an entry that holds only KodRikuz_2, NmRikuz_2, the recommendationId and the display
     * flags. Every numeric data field stays null, so toJSON omits those keys and getValues writes
     * them as NULL.
     */
    public SalesRecommendation(Integer recommendationId, String kod, String nm, int isExpandable, int isVisible, String swRikuz, int titleType) {
        this.recommendationId = recommendationId;
        KodRikuz_2 = kod;
        NmRikuz_2 = nm;
        this.isExpandable = isExpandable;
        this.isVisible = isVisible;
        SwRikuz = swRikuz;
        this.titleType = titleType;
    }

    /**
     * Same shape as the constructor above, but it fills KodRikuz and NmRikuz instead of the _2
     * pair and leaves recommendationId null.
     */
    public SalesRecommendation(String kod, String nm, int isExpandable, int isVisible, String swRikuz, int titleType) {
        KodRikuz = kod;
        NmRikuz = nm;
        this.isExpandable = isExpandable;
        this.isVisible = isVisible;
        SwRikuz = swRikuz;
        this.titleType = titleType;
    }

    /**
     * Reads each key in its own try block. A missing key, or a value that cannot be converted,
     * leaves only that field at its default (null for boxed fields, 0 for primitives), and parsing
     * continues with the next key. Nothing is reported on failure, so a caller cannot tell an
     * absent key from a default. Numeric strings are coerced: "Kod": "42" yields Kod 42.0, while
     * "Kod": "abc" leaves Kod null.
     */
    public SalesRecommendation(JSONObject json) {
        try {
            // getInt returns a primitive that autoboxes into setC. A fractional number is
            // truncated by the coercion, so 3.7 becomes 3.
            this.setC(json.getInt("C"));
        } catch (Exception e) {
        }
        try {
            this.setSwEndMivza(json.getInt("SwEndMivza"));
        } catch (Exception e) {
        }
        try {
            this.setOnot(json.getInt("Onot"));
        } catch (Exception e) {
        }
        try {
            this.setSwNew(json.getInt("SwNew"));
        } catch (Exception e) {
        }
        try {
            this.setSwMhrUp(json.getInt("SwMhrUp"));
        } catch (Exception e) {
        }
        try {
            this.setSwShakil(json.getInt("SwShakil"));
        } catch (Exception e) {
        }
        try {
            this.setSwNoMarlog(json.getInt("SwNoMarlog"));
        } catch (Exception e) {
        }
        try {
            // SLine, SColumn and SHeight arrive as strings. SHeight goes through setFloor, which
            // writes the SHeight field.
            this.setLine(json.getString("SLine"));
        } catch (Exception e) {
        }
        try {
            this.setColumn(json.getString("SColumn"));
        } catch (Exception e) {
        }
        try {
            this.setFloor(json.getString("SHeight"));
        } catch (Exception e) {
        }
        try {
            // Kod is parsed as a double, so an integer value such as 1234 is stored as 1234.0 and
            // prints that way in toString.
            this.setKod(json.getDouble("Kod"));
        } catch (Exception e) {
        }
        try {
            this.setNm(json.getString("Nm"));
        } catch (Exception e) {
        }
        try {
            this.setSpk(json.getString("Spk"));
        } catch (Exception e) {
        }
        try {
            this.setSpkNm(json.getString("SpkNm"));
        } catch (Exception e) {
        }
        try {
            this.setMivzaType(json.getDouble("MivzaType"));
        } catch (Exception e) {
        }
        try {
            this.setItraV(json.getDouble("ItraV"));
        } catch (Exception e) {
        }
        try {
            this.setWeekSell(json.getDouble("WeekSell"));
        } catch (Exception e) {
        }
        try {
            this.setMonthSell(json.getDouble("MonthSell"));
        } catch (Exception e) {
        }
        try {
            this.setOnAzmama(json.getDouble("OnAzmama"));
        } catch (Exception e) {
        }
        try {
            this.setMumlaz(json.getDouble("Mumlaz"));
        } catch (Exception e) {
        }
        try {
            this.setDaysForCalcAmlazaRcs(json.getDouble("DaysForCalcAmlazaRcs"));
        } catch (Exception e) {
        }
        try {
            this.setSellMivza(json.getDouble("SellMivza"));
        } catch (Exception e) {
        }
        try {
            this.setSellYomi(json.getDouble("SellYomi"));
        } catch (Exception e) {
        }
        try {
            this.setZefiMchr(json.getDouble("ZefiMchr"));
        } catch (Exception e) {
        }
        try {
            this.setZefiMchrMivza(json.getDouble("ZefiMchrMivza"));
        } catch (Exception e) {
        }
        try {
            this.setItratMivza(json.getDouble("ItratMivza"));
        } catch (Exception e) {
        }
        try {
            this.setSellYomiMivzaKodem(json.getDouble("SellYomiMivzaKodem"));
        } catch (Exception e) {
        }
        try {
            // Dates are kept as the raw strings that arrive; nothing in this class parses or
            // checks them.
            this.setFromDateMivzaKodem(json.getString("FromDateMivzaKodem"));
        } catch (Exception e) {
        }
        try {
            this.setToDateMivzaKodem(json.getString("ToDateMivzaKodem"));
        } catch (Exception e) {
        }
        try {
            this.setMekdemGidolMechira(json.getDouble("MekdemGidolMechira"));
        } catch (Exception e) {
        }
        try {
            this.setAczGibuyMivzaMhr(json.getDouble("AczGibuyMivzaMhr"));
        } catch (Exception e) {
        }
        try {
            this.setMhrKnia_Next(json.getDouble("MhrKnia_Next"));
        } catch (Exception e) {
        }
        try {
            this.setMhrKnia_Now(json.getDouble("MhrKnia_Now"));
        } catch (Exception e) {
        }
        try {
            this.setAczMadafMin(json.getDouble("AczMadafMin"));
        } catch (Exception e) {
        }
        try {
            this.setQ1234(json.getDouble("Q1234"));
        } catch (Exception e) {
        }
        try {
            this.setSwAmlazaByDayOfTheWeek(json.getDouble("SwAmlazaByDayOfTheWeek"));
        } catch (Exception e) {
        }
        try {
            this.setSw216CalcAmlaza(json.getDouble("Sw216CalcAmlaza"));
        } catch (Exception e) {
        }
        try {
            this.setMivzaSell(json.getDouble("MivzaSell"));
        } catch (Exception e) {
        }
        try {
            this.setSell(json.getDouble("Sell"));
        } catch (Exception e) {
        }
        try {
            this.setZ(json.getDouble("Z"));
        } catch (Exception e) {
        }
        try {
            this.setZefiMchrMivzaMechashzv(json.getDouble("ZefiMchrMivzaMechashzv"));
        } catch (Exception e) {
        }
        try {
            this.setCmtViewTmp(json.getDouble("CmtViewTmp"));
        } catch (Exception e) {
        }
        try {
            this.setKizuzBama(json.getDouble("KizuzBama"));
        } catch (Exception e) {
        }
        try {
            // optDouble does not throw and falls back to 0.0 for a missing or non-numeric key.
            // After this constructor, CmtAmr is therefore never null, unlike the getDouble fields.
            this.setCmtAmr(json.optDouble("CmtAmr", 0d));
        } catch (Exception e) {
        }
        try {
            // A missing CmtAmr3 becomes 0.0 here, not null, so the 1.0 fallback in getCmtAmr3
            // never applies to objects from this constructor. With no key, this path gives 0.0,
            // while Gson gives null and then 1.0 on the first get.
            this.setCmtAmr3(json.optDouble("CmtAmr3", 0d));
        } catch (Exception e) {
        }
        try {
            // SwHovatMishtach is a primitive, so a failed read leaves 0.
            this.setSwHovatMishtach(json.getInt("SwHovatMishtach"));
        } catch (Exception e) {
        }
        try {
            this.setMikumFromDate(json.getString("MikumFromDate"));
        } catch (Exception e) {
        }
        try {
            this.setMikumToDate(json.getString("MikumToDate"));
        } catch (Exception e) {
        }
        try {
            this.setAczMekademMivzaBuy(json.getDouble("AczMekademMivzaBuy"));
        } catch (Exception e) {
        }
        try {
            this.setKodRikuz(json.getString("KodRikuz"));
        } catch (Exception e) {
        }
        try {
            this.setKodRikuz_2(json.getString("KodRikuz_2"));
        } catch (Exception e) {
        }
        try {
            this.setNmRikuz(json.getString("NmRikuz"));
        } catch (Exception e) {
        }
        try {
            this.setNmRikuz_2(json.getString("NmRikuz_2"));
        } catch (Exception e) {
        }
        try {
            this.setSupak(json.getDouble("Supak"));
        } catch (Exception e) {
        }
        try {
            this.setDifDate(json.getDouble("DifDate"));
        } catch (Exception e) {
        }
        try {
            // MlayMadaf is a primitive double, so a failed read leaves 0.0.
            this.setMlayMadaf(json.getDouble("MlayMadaf"));
        } catch (Exception e) {
        }
        try {
            this.setSwUpData(json.getInt("SwUpData"));
        } catch (Exception e) {
        }
        try {
            // PicSrc goes through setImage, which writes the PicSrc field.
            this.setImage(json.getString("PicSrc"));
        } catch (Exception e) {
        }
        try {
            this.setOrderTo(json.getDouble("OrderTo"));
        } catch (Exception e) {
        }
        try {
            this.setWeekSellAvg(json.getDouble("WeekSellAvg"));
        } catch (Exception e) {
        }
        try {
            this.setMonthSellAvg(json.getDouble("MonthSellAvg"));
        } catch (Exception e) {
        }
        try {
            // isExpandable, isVisible, titleType, SwRikuz, id, recommendationId and altherItem are
            // not read from the JSON, so they keep their initializer values.
            this.setAczCmtMishtachForIgul(json.getInt("AczCmtMishtachForIgul"));
        } catch (Exception e) {
        }
    }

    public int getAczCmtMishtachForIgul() {
        return AczCmtMishtachForIgul;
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

    /**
     * Lazily replaces a null CmtAmr3 with 1.0 and stores it, so this getter changes the object.
     * Before any call, getValues and toString show null; afterwards they show 1.0. toJSON calls
     * this getter, so serializing an object also sets the field.
     */
    public Double getCmtAmr3() {
        if (CmtAmr3 == null) CmtAmr3 = 1.0;
        return CmtAmr3;
    }

    public Double getCmtViewTmp() {
        return CmtViewTmp;
    }

    /**
     * Returns the SColumn field, which is filled from the SColumn key and column.
     */
    public String getColumn() {
        return SColumn;
    }

    public Double getDaysForCalcAmlazaRcs() {
        return DaysForCalcAmlazaRcs;
    }

    public Double getDifDate() {
        return DifDate;
    }

    /**
     * Returns the SHeight field; both the JSON key and the database column are named SHeight.
     */
    public String getFloor() {
        return SHeight;
    }

    public String getFromDateMivzaKodem() {
        return FromDateMivzaKodem;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns PicSrc, the same field that setImage and setPicSrc write.
     */
    public String getImage() {
        return PicSrc;
    }

    /**
     * Returns the same value as isExpandable(); both accessor names read one field.
     */
    public int getIsExpandable() {
        return isExpandable;
    }

    public int getIsVisible() {
        return isVisible;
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
     * Returns the SLine field.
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
     * Has a primitive return type, so it never returns null; absent data reads 0.0.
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

    public int getSwHovatMishtach() {
        return SwHovatMishtach;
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

    public String getSwRikuz() {
        return SwRikuz;
    }

    public Integer getSwShakil() {
        return SwShakil;
    }


    public Integer getSwUpData() {
        return SwUpData;
    }

    public int getTitleType() {
        return titleType;
    }

    public String getToDateMivzaKodem() {
        return ToDateMivzaKodem;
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

    public boolean isAltherItem() {
        return altherItem;
    }

    /**
     * Returns the int flag rather than a boolean, so it cannot be used directly as a condition.
     */
    public int isExpandable() {
        return isExpandable;
    }

    public int isVisible() {
        return isVisible;
    }

    public void setAczCmtMishtachForIgul(int aczCmtMishtachForIgul) {
        AczCmtMishtachForIgul = aczCmtMishtachForIgul;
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
        this.C = c;
    }

    public void setCmtAmr(Double cmtAmr) {
        CmtAmr = cmtAmr;
    }

    /**
     * Setting null here makes getCmtAmr3 fall back to 1.0 again on its next call.
     */
    public void setCmtAmr3(Double cmtAmr3) {
        CmtAmr3 = cmtAmr3;
    }

    public void setCmtViewTmp(Double cmtViewTmp) {
        CmtViewTmp = cmtViewTmp;
    }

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
     * setExpandable and setIsExpandable both assign isExpandable.
     */
    public void setExpandable(int expandable) {
        isExpandable = expandable;
    }

    public void setFloor(String floor) {
        SHeight = floor;
    }

    public void setFromDateMivzaKodem(String fromDateMivzaKodem) {
        FromDateMivzaKodem = fromDateMivzaKodem;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * setImage and setPicSrc both assign PicSrc.
     */
    public void setImage(String image) {
        PicSrc = image;
    }

    public void setIsExpandable(int isExpandable) {
        this.isExpandable = isExpandable;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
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

    public void setRecommendationId(Integer recommendationId) {
        this.recommendationId = recommendationId;
    }

    /**
     * setSColumn, setSHeight and setSLine write the same fields as setColumn, setFloor and
     * setLine. getDataFromCursor uses these forms.
     */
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
     * Only getValues reads saved, so a change here matters once the object is written to the
     * database.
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

    public void setSwHovatMishtach(int swHovatMishtach) {
        SwHovatMishtach = swHovatMishtach;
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

    public void setSwRikuz(String swRikuz) {
        SwRikuz = swRikuz;
    }

    public void setSwShakil(Integer swShakil) {
        SwShakil = swShakil;
    }

    public void setSwUpData(Integer swUpData) {
        SwUpData = swUpData;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setToDateMivzaKodem(String toDateMivzaKodem) {
        ToDateMivzaKodem = toDateMivzaKodem;
    }

    /**
     * As with saved, transmitted is read only by getValues.
     */
    public void setTransmitted(int transmitted) {
        this.transmitted = transmitted;
    }

    /**
     * setVisible and setIsVisible both assign isVisible.
     */
    public void setVisible(int visible) {
        isVisible = visible;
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
     * Builds a JSONObject with the keys the JSONObject constructor reads, taking each value from
     * its getter. Android's JSONObject.put removes the key when the value is null, so boxed fields
     * never set are left out rather than written as JSON null. put also throws JSONException for
     * NaN or infinite doubles, which is why the method declares it. id, recommendationId, saved,
     * transmitted, the display flags, SwRikuz and altherItem are not written.
     */
    public JSONObject toJSON() throws JSONException {
        new JSONObject();
        JSONObject object = new JSONObject();
        // A null getC() drops the C key entirely instead of writing a null value.
        object.put("C", getC());
        object.put("SwEndMivza", getSwEndMivza());
        object.put("Onot", getOnot());
        object.put("SwNew", getSwNew());
        object.put("SwMhrUp", getSwMhrUp());
        object.put("SwShakil", getSwShakil());
        object.put("SwNoMarlog", getSwNoMarlog());
        object.put("SLine", getLine());
        object.put("SColumn", getColumn());
        object.put("SHeight", getFloor());
        object.put("Kod", getKod());
        object.put("CmtAmr", getCmtAmr());
        // getCmtAmr3 turns a null field into 1.0 and stores it. The output then holds "CmtAmr3":
        // 1.0, and the object itself now keeps 1.0.
        object.put("CmtAmr3", getCmtAmr3());
        // Primitive getters such as this one, getMlayMadaf and getAczCmtMishtachForIgul always
        // produce their key, with 0 when the source had none.
        object.put("SwHovatMishtach", getSwHovatMishtach());
        object.put("Nm", getNm());
        object.put("Spk", getSpk());
        object.put("SpkNm", getSpkNm());
        object.put("MivzaType", getMivzaType());
        object.put("ItraV", getItraV());
        object.put("WeekSell", getWeekSell());
        object.put("MonthSell", getMonthSell());
        object.put("OnAzmama", getOnAzmama());
        object.put("Mumlaz", getMumlaz());
        object.put("DaysForCalcAmlazaRcs", getDaysForCalcAmlazaRcs());
        object.put("SellMivza", getSellMivza());
        object.put("SellYomi", getSellYomi());
        object.put("ZefiMchr", getZefiMchr());
        object.put("ZefiMchrMivza", getZefiMchrMivza());
        object.put("ItratMivza", getItratMivza());
        object.put("SellYomiMivzaKodem", getSellYomiMivzaKodem());
        object.put("FromDateMivzaKodem", getFromDateMivzaKodem());
        object.put("ToDateMivzaKodem", getToDateMivzaKodem());
        object.put("MekdemGidolMechira", getMekdemGidolMechira());
        object.put("AczGibuyMivzaMhr", getAczGibuyMivzaMhr());
        object.put("MhrKnia_Next", getMhrKnia_Next());
        object.put("MhrKnia_Now", getMhrKnia_Now());
        object.put("AczMadafMin", getAczMadafMin());
        object.put("Q1234", getQ1234());
        object.put("SwAmlazaByDayOfTheWeek", getSwAmlazaByDayOfTheWeek());
        object.put("Sw216CalcAmlaza", getSw216CalcAmlaza());
        object.put("MivzaSell", getMivzaSell());
        object.put("Sell", getSell());
        object.put("Z", getZ());
        object.put("ZefiMchrMivzaMechashzv", getZefiMchrMivzaMechashzv());
        object.put("CmtViewTmp", getCmtViewTmp());
        object.put("KizuzBama", getKizuzBama());
        object.put("CmtAmr", getCmtAmr());
        object.put("MikumFromDate", getMikumFromDate());
        object.put("MikumToDate", getMikumToDate());
        object.put("AczMekademMivzaBuy", getAczMekademMivzaBuy());
        object.put("KodRikuz", getKodRikuz());
        object.put("KodRikuz_2", getKodRikuz_2());
        object.put("NmRikuz", getNmRikuz());
        object.put("NmRikuz_2", getNmRikuz_2());
        object.put("Supak", getSupak());
        object.put("DifDate", getDifDate());
        object.put("MlayMadaf", getMlayMadaf());
        object.put("SwUpData", getSwUpData());
        // The PicSrc key takes its value from getImage, which reads the PicSrc field.
        object.put("PicSrc", getImage());


        object.put("OrderTo", getOrderTo());
        object.put("WeekSellAvg", getWeekSellAvg());
        object.put("MonthSellAvg", getMonthSellAvg());
        object.put("AczCmtMishtachForIgul", getAczCmtMishtachForIgul());
        return object;
    }

    /**
     * Fills this instance from the row the cursor currently points at, so the caller must have
     * moved the cursor onto a row first. Every named column must be in the query's projection,
     * because getColumnIndex returns -1 for an unknown name and the following get call then fails.
     * On SQLite, getInt and getDouble return 0 for a NULL column, so a WeekSell that was null when
     * saved reloads as 0.0.
     */
    public void getDataFromCursor(Cursor cursor) {
        // recommendationId is read, but id is not, so the row's _id does not reach this object.
        this.setRecommendationId(cursor.getInt(cursor.getColumnIndex("recommendationId")));
        this.setC(cursor.getInt(cursor.getColumnIndex("C")));
        // The column SW_END_Mivza differs from the JSON key SwEndMivza and must match the name
        // getValues writes.
        this.setSwEndMivza(cursor.getInt(cursor.getColumnIndex("SW_END_Mivza")));
        this.setOnot(cursor.getInt(cursor.getColumnIndex("Onot")));
        this.setSwNew(cursor.getInt(cursor.getColumnIndex("SwNew")));
        this.setSwMhrUp(cursor.getInt(cursor.getColumnIndex("SwMhrUp")));
        this.setSwShakil(cursor.getInt(cursor.getColumnIndex("SwShakil")));
        this.setSwNoMarlog(cursor.getInt(cursor.getColumnIndex("SwNoMarlog")));
        // getString returns null for a NULL column, so string fields come back null instead of
        // turning into 0.
        this.setSLine(cursor.getString(cursor.getColumnIndex("SLine")));
        this.setSColumn(cursor.getString(cursor.getColumnIndex("SColumn")));
        this.setSHeight(cursor.getString(cursor.getColumnIndex("SHeight")));
        // Kod is read with getDouble to match the Double that getValues stores.
        this.setKod(cursor.getDouble(cursor.getColumnIndex("Kod")));
        this.setNm(cursor.getString(cursor.getColumnIndex("Nm")));
        this.setSpk(cursor.getString(cursor.getColumnIndex("Spk")));
        this.setSpkNm(cursor.getString(cursor.getColumnIndex("SpkNm")));
        this.setMivzaType(cursor.getDouble(cursor.getColumnIndex("MivzaType")));
        this.setItraV(cursor.getDouble(cursor.getColumnIndex("ItraV")));
        this.setWeekSell(cursor.getDouble(cursor.getColumnIndex("WeekSell")));
        this.setMonthSell(cursor.getDouble(cursor.getColumnIndex("MonthSell")));
        this.setOnAzmama(cursor.getDouble(cursor.getColumnIndex("OnAzmama")));
        this.setMumlaz(cursor.getDouble(cursor.getColumnIndex("Mumlaz")));
        this.setDaysForCalcAmlazaRcs(cursor.getDouble(cursor.getColumnIndex("DaysForCalcAmlazaRcs")));
        this.setSellMivza(cursor.getDouble(cursor.getColumnIndex("SellMivza")));
        this.setSellYomi(cursor.getDouble(cursor.getColumnIndex("SellYomi")));
        this.setZefiMchr(cursor.getDouble(cursor.getColumnIndex("ZefiMchr")));
        this.setZefiMchrMivza(cursor.getDouble(cursor.getColumnIndex("ZefiMchrMivza")));
        this.setItratMivza(cursor.getDouble(cursor.getColumnIndex("ItratMivza")));
        this.setSellYomiMivzaKodem(cursor.getDouble(cursor.getColumnIndex("SellYomiMivzaKodem")));
        this.setFromDateMivzaKodem(cursor.getString(cursor.getColumnIndex("FromDateMivzaKodem")));
        this.setToDateMivzaKodem(cursor.getString(cursor.getColumnIndex("ToDateMivzaKodem")));
        this.setMekdemGidolMechira(cursor.getDouble(cursor.getColumnIndex("MekdemGidolMechira")));
        this.setAczGibuyMivzaMhr(cursor.getDouble(cursor.getColumnIndex("AczGibuyMivzaMhr")));
        this.setMhrKnia_Next(cursor.getDouble(cursor.getColumnIndex("MhrKnia_Next")));
        this.setMhrKnia_Now(cursor.getDouble(cursor.getColumnIndex("MhrKnia_Now")));
        this.setAczMadafMin(cursor.getDouble(cursor.getColumnIndex("AczMadafMin")));
        this.setQ1234(cursor.getDouble(cursor.getColumnIndex("Q1234")));
        this.setSwAmlazaByDayOfTheWeek(cursor.getDouble(cursor.getColumnIndex("SwAmlazaByDayOfTheWeek")));
        this.setSw216CalcAmlaza(cursor.getDouble(cursor.getColumnIndex("Sw216CalcAmlaza")));
        this.setMivzaSell(cursor.getDouble(cursor.getColumnIndex("MivzaSell")));
        this.setSell(cursor.getDouble(cursor.getColumnIndex("Sell")));
        this.setZ(cursor.getDouble(cursor.getColumnIndex("Z")));
        this.setZefiMchrMivzaMechashzv(cursor.getDouble(cursor.getColumnIndex("ZefiMchrMivzaMechashzv")));
        this.setCmtViewTmp(cursor.getDouble(cursor.getColumnIndex("CmtViewTmp")));
        this.setKizuzBama(cursor.getDouble(cursor.getColumnIndex("KizuzBama")));
        this.setCmtAmr(cursor.getDouble(cursor.getColumnIndex("CmtAmr")));
        // A null CmtAmr3 saved as NULL reloads as 0.0, so after a reload getCmtAmr3 returns 0.0
        // instead of its 1.0 fallback.
        this.setCmtAmr3(cursor.getDouble(cursor.getColumnIndex("CmtAmr3")));
        this.setSwHovatMishtach(cursor.getInt(cursor.getColumnIndex("SwHovatMishtach")));
        this.setMikumFromDate(cursor.getString(cursor.getColumnIndex("MikumFromDate")));
        this.setMikumToDate(cursor.getString(cursor.getColumnIndex("MikumToDate")));
        this.setAczMekademMivzaBuy(cursor.getDouble(cursor.getColumnIndex("AczMekademMivzaBuy")));
        this.setKodRikuz(cursor.getString(cursor.getColumnIndex("KodRikuz")));
        this.setKodRikuz_2(cursor.getString(cursor.getColumnIndex("KodRikuz_2")));
        this.setNmRikuz(cursor.getString(cursor.getColumnIndex("NmRikuz")));
        this.setNmRikuz_2(cursor.getString(cursor.getColumnIndex("NmRikuz_2")));
        this.setSupak(cursor.getDouble(cursor.getColumnIndex("Supak")));
        this.setDifDate(cursor.getDouble(cursor.getColumnIndex("DifDate")));
        this.setMlayMadaf(cursor.getDouble(cursor.getColumnIndex("MlayMadaf")));
        this.setSwUpData(cursor.getInt(cursor.getColumnIndex("SwUpData")));
        // setPicSrc writes the same PicSrc field that the JSON path fills through setImage.
        this.setPicSrc(cursor.getString(cursor.getColumnIndex("PicSrc")));
        this.setOrderTo(cursor.getDouble(cursor.getColumnIndex("OrderTo")));
        this.setWeekSellAvg(cursor.getDouble(cursor.getColumnIndex("WeekSellAvg")));
        this.setMonthSellAvg(cursor.getDouble(cursor.getColumnIndex("MonthSellAvg")));
        this.setAczCmtMishtachForIgul(cursor.getInt(cursor.getColumnIndex("AczCmtMishtachForIgul")));
        // The display flags use snake_case column names shared with getValues. saved, transmitted
        // and altherItem are not read, so they keep this instance's current values.
        this.setIsExpandable(cursor.getInt(cursor.getColumnIndex("is_expandable")));
        this.setIsVisible(cursor.getInt(cursor.getColumnIndex("is_visible")));
        this.setSwRikuz(cursor.getString(cursor.getColumnIndex("sw_rikuz")));
        this.setTitleType(cursor.getInt(cursor.getColumnIndex("title_type")));
    }

    /**
     * Maps each stored field to its column name for an insert or update. ContentValues.put with a
     * null boxed value stores SQL NULL, so unset fields become NULL columns. Fields are read
     * directly rather than through getters, so the 1.0 fallback of getCmtAmr3 does not apply here.
     */
    public ContentValues getValues() {
        ContentValues contentValues = new ContentValues();
        // id is null until setId is called; the _id key is still present, with a NULL value.
        contentValues.put("_id", id);
        contentValues.put("recommendationId", recommendationId);
        contentValues.put("C", C);
        // SwEndMivza goes to the SW_END_Mivza column, the name getDataFromCursor reads.
        contentValues.put("SW_END_Mivza", SwEndMivza);
        contentValues.put("Onot", Onot);
        contentValues.put("SwNew", SwNew);
        contentValues.put("SwMhrUp", SwMhrUp);
        contentValues.put("SwShakil", SwShakil);
        contentValues.put("SwNoMarlog", SwNoMarlog);
        contentValues.put("SLine", SLine);
        contentValues.put("SColumn", SColumn);
        contentValues.put("SHeight", SHeight);
        contentValues.put("Kod", Kod);
        contentValues.put("Nm", Nm);
        contentValues.put("Spk", Spk);
        contentValues.put("SpkNm", SpkNm);
        contentValues.put("MivzaType", MivzaType);
        contentValues.put("ItraV", ItraV);
        contentValues.put("WeekSell", WeekSell);
        contentValues.put("MonthSell", MonthSell);
        contentValues.put("OnAzmama", OnAzmama);
        contentValues.put("Mumlaz", Mumlaz);
        contentValues.put("DaysForCalcAmlazaRcs", DaysForCalcAmlazaRcs);
        contentValues.put("SellMivza", SellMivza);
        contentValues.put("SellYomi", SellYomi);
        contentValues.put("ZefiMchr", ZefiMchr);
        contentValues.put("ZefiMchrMivza", ZefiMchrMivza);
        contentValues.put("ItratMivza", ItratMivza);
        contentValues.put("SellYomiMivzaKodem", SellYomiMivzaKodem);
        contentValues.put("FromDateMivzaKodem", FromDateMivzaKodem);
        contentValues.put("ToDateMivzaKodem", ToDateMivzaKodem);
        contentValues.put("MekdemGidolMechira", MekdemGidolMechira);
        contentValues.put("AczGibuyMivzaMhr", AczGibuyMivzaMhr);
        contentValues.put("MhrKnia_Next", MhrKnia_Next);
        contentValues.put("MhrKnia_Now", MhrKnia_Now);
        contentValues.put("AczMadafMin", AczMadafMin);
        contentValues.put("Q1234", Q1234);
        contentValues.put("SwAmlazaByDayOfTheWeek", SwAmlazaByDayOfTheWeek);
        contentValues.put("Sw216CalcAmlaza", Sw216CalcAmlaza);
        contentValues.put("MivzaSell", MivzaSell);
        contentValues.put("Sell", Sell);
        contentValues.put("Z", Z);
        contentValues.put("ZefiMchrMivzaMechashzv", ZefiMchrMivzaMechashzv);
        contentValues.put("CmtViewTmp", CmtViewTmp);
        contentValues.put("KizuzBama", KizuzBama);
        contentValues.put("CmtAmr", CmtAmr);
        // The raw CmtAmr3 field is written, so it is NULL unless a setter, the JSONObject
        // constructor or an earlier getCmtAmr3 call gave it a value.
        contentValues.put("CmtAmr3", CmtAmr3);
        // Primitive ints autobox to the Integer overload of put and are never NULL.
        contentValues.put("SwHovatMishtach", SwHovatMishtach);
        contentValues.put("MikumFromDate", MikumFromDate);
        contentValues.put("MikumToDate", MikumToDate);
        contentValues.put("AczMekademMivzaBuy", AczMekademMivzaBuy);
        contentValues.put("KodRikuz", KodRikuz);
        contentValues.put("KodRikuz_2", KodRikuz_2);
        contentValues.put("NmRikuz", NmRikuz);
        contentValues.put("NmRikuz_2", NmRikuz_2);
        contentValues.put("Supak", Supak);
        contentValues.put("DifDate", DifDate);
        // Boxing the primitive double selects ContentValues.put(String, Double).
        contentValues.put("MlayMadaf", Double.valueOf(MlayMadaf));
        contentValues.put("SwUpData", SwUpData);
        contentValues.put("PicSrc", PicSrc);
        contentValues.put("OrderTo", OrderTo);
        contentValues.put("WeekSellAvg", WeekSellAvg);
        contentValues.put("MonthSellAvg", MonthSellAvg);
        contentValues.put("AczCmtMishtachForIgul", AczCmtMishtachForIgul);

        // saved and transmitted are stored only here; no code in this class reads them back.
        contentValues.put("saved", saved);
        contentValues.put("transmitted", transmitted);
        // These list state columns pair with the is_expandable, is_visible, sw_rikuz and
        // title_type reads in getDataFromCursor.
        contentValues.put("is_expandable", isExpandable);
        contentValues.put("is_visible", isVisible);
        contentValues.put("sw_rikuz", SwRikuz);
        contentValues.put("title_type", titleType);
        return contentValues;
    }

    /**
     * Reads fields directly, so CmtAmr3 prints null until getCmtAmr3 has run. MlayMadaf,
     * WeekSellAvg, MonthSellAvg, AczCmtMishtachForIgul, id, recommendationId and the display flags
     * are not printed.
     */
    @Override
    public String toString() {
        // String fields such as Nm, Spk and FromDateMivzaKodem are wrapped in single quotes, while
        // SLine, SColumn, SHeight and PicSrc are printed bare.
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
                ", CmtAmr3=" + CmtAmr3 +
                ", SwHovatMishtach=" + SwHovatMishtach +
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
