/*
 * Declares three POST endpoints, resolved against the factory's base URL. Each sends all its
 * arguments as query-string parameters and no request body. All three begin with the same five
 * parameters: cmd, Lk, SwSQL, Company and UserC. Retrofit URL-encodes each value and drops any
 * parameter whose argument is null. Each method returns a Call that does nothing until it is
 * executed or enqueued, and callbacks run on the main thread as set up by the factory. Responses
 * are parsed into SalesRecommendationResponse, SalesProfitResponse or a plain String.
 */
package com.talrilix.api;

import com.talrilix.api.model.SalesProfitResponse;
import com.talrilix.api.model.SalesRecommendationResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TopTenServiceApi {


    /**
     * Takes 18 query parameters, in the same order as the arguments. The last four (wDep, SKod,
     * SNm and SwDelCmtHzm, then wNosaf) mostly match parameters of saveNewOrder, so both calls can
     * be given the same filter values.
     */
    @POST("Procurement/Recommendation_by_Selling.aspx")
    Call<SalesRecommendationResponse> getSaleRecommendation(@Query("cmd") String cmd,
                                                            @Query("Lk") String Lk,
                                                            @Query("SwSQL") String SwSQL,
                                                            @Query("Company") String Company,
                                                            @Query("UserC") String UserC,
                                                            @Query("wSpk") String wSpk,
                                                            @Query("SpkMs") String SpkMs,
                                                            @Query("SBarKod") String SBarKod,
                                                            @Query("Prt_Store") String Prt_Store,
                                                            @Query("NewSort") String NewSort,
                                                            @Query("Week2No2") String Week2No2,
                                                            @Query("ItratDaysSpkDate2") String ItratDaysSpkDate2,
                                                            @Query("IsSortDesc") String IsSortDesc,
                                                            @Query("wDep") String wDep,
                                                            @Query("SKod") String SKod,
                                                            @Query("SNm") String SNm,
                                                            @Query("SwDelCmtHzm") String SwDelCmtHzm,
                                                            @Query("wNosaf") String wNosaf


    );

    /**
     * Takes 22 query parameters, with the dates passed as plain strings. Whatever date format the
     * server expects must therefore be produced by the caller.
     */
    @POST("Sales/Sales_Profitability.aspx")
    Call<SalesProfitResponse> getSaleProfits(@Query("cmd") String cmd, @Query("Lk") String Lk,
                                             @Query("SwSQL") String SwSQL, @Query("Company") String Company, @Query("UserC") String UserC,
                                             @Query("DateFrom") String DateFrom, @Query("DateTo") String DateTo,
                                             @Query("ViewType") String ViewType, @Query("Sort") String Sort,
                                             @Query("IsSortDesc") String IsSortDesc, @Query("Ind_DepC") String Ind_DepC,
                                             @Query("SwForm") String SwForm, @Query("SwMaam") String SwMaam,
                                             @Query("wDay") String wDay, @Query("SwPchat") String SwPchat,
                                             @Query("strPrt") String strPrt, @Query("strSpk") String strSpk,
                                             @Query("strDep") String strDep, @Query("strGrp") String strGrp,
                                             @Query("strGrpTt") String strGrpTt, @Query("strStore") String strStore,
                                             @Query("Search") String Search);


    /**
     * Takes 15 query parameters and returns the raw response as a String. Remarks is free text
     * carried in the URL, so its encoded length adds directly to the request line.
     */
    @POST("Erp/Doc216/Write.aspx")
    Call<String> saveNewOrder(@Query("cmd") String cmd, @Query("Lk") String Lk,
                              @Query("SwSQL") String SwSQL, @Query("Company") String Company, @Query("UserC") String UserC,
                              @Query("SpkC") String SpkC, @Query("StoreC") String StoreC,
                              @Query("Remarks") String Remarks, @Query("SwUpdateDoc") String SwUpdateDoc,
                              @Query("SwOneStoreOnly") String SwOneStoreOnly, @Query("SpkS") String SpkS,
                              @Query("wDep") String wDep, @Query("SKod") String SKod, @Query("SNm") String SNm,
                              @Query("SwDelCmtHzm") String SwDelCmtHzm);


}
