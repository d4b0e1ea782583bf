/*
 * Turns server JSON strings into bean objects with Gson, with one static method per target type.
 * Each method builds a new Gson and takes its Type from a matching TypeToken subclass in this
 * package. The two envelope parsers, parseObjResult and parseArrayResult, swallow any exception
 * and return null, so their callers test for null. The other methods let Gson's exceptions on
 * malformed input reach the caller.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.AreaDetailBean;
import com.mitezo.tese.beans.AreaSortBean;
import com.mitezo.tese.beans.ArticleBean;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.FareBean;
import com.mitezo.tese.beans.FareDetailListBean;
import com.mitezo.tese.beans.GoodsDetailBean;
import com.mitezo.tese.beans.GoodsInfoBean;
import com.mitezo.tese.beans.MainFragDataBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.OrderBean;
import com.mitezo.tese.beans.PayOrderBean;
import com.mitezo.tese.beans.ReceiveLocationBean;
import com.mitezo.tese.beans.SelAreaBean;
import com.mitezo.tese.beans.ShopCarBean;
import com.mitezo.tese.beans.UserInfoBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonParser {
    /**
     * 返回data为Object的json
     **/
    public static ObjNetResultBean parseObjResult(String message) {
        // Null here stands for unparsable input as well as for null, empty or literal-null JSON,
        // for which Gson itself returns null.
        ObjNetResultBean result = null;
        try {
            Gson gson = new Gson();
            Type type = new ObjNetResultTypeToken().getType();
            result = gson.fromJson(message, type);
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * 返回data为Array的json
     **/
    public static AryNetResultBean parseArrayResult(String message) {
        // Same contract as parseObjResult. Area_SortFrag treats a null result as a failed fetch.
        AryNetResultBean result = null;
        try {
            Gson gson = new Gson();
            Type type = new AryNetResultTypeToken().getType();
            result = gson.fromJson(message, type);
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * From here on nothing is caught, so malformed JSON throws Gson's JsonSyntaxException to the
     * caller.
     */
    public static MainFragDataBean parseMainFragData(String message) {
        Gson gson = new Gson();
        Type type = new MainFragDataTypeToken().getType();
        return gson.fromJson(message, type);
    }

    public static List<GoodsInfoBean> parseGoodsInfoList(String string) {
        Gson gson = new Gson();
        Type type = new GoodsInfoListTypeToken().getType();
        List<GoodsInfoBean> list = gson.fromJson(string, type);
        // Gson returns null for null, empty or literal-null input, and this method alone replaces
        // that with an empty list. The other list parsers can return null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static List<ShopCarBean> parseShopCarList(String json) {
        Gson gson = new Gson();
        // The token names ArrayList, which satisfies the declared List return type.
        Type type = new ShopCarListTypeToken().getType();
        return gson.fromJson(json, type);
    }

    public static List<SelAreaBean> parseSelAreaList(String string) {
        Gson gson = new Gson();
        Type type = new SelAreaListTypeToken().getType();
        return gson.fromJson(string, type);
    }

    public static List<ReceiveLocationBean> parseReceiveLocationList(String arrayJson) {
        Gson gson = new Gson();
        Type type = new ReceiveLocationListTypeToken().getType();
        return gson.fromJson(arrayJson, type);
    }

    public static GoodsDetailBean parseGoodsDetail(String json) {
        Gson gson = new Gson();
        Type type = new GoodsDetailTypeToken().getType();
        return gson.fromJson(json, type);
    }

    public static List<OrderBean> parseOrderList(String json) {
        Gson gson = new Gson();
        Type type = new OrderListTypeToken().getType();
        return gson.fromJson(json, type);
    }

    public static PayOrderBean parsePayOrder(String json) {
        Gson gson = new Gson();
        Type type = new PayOrderTypeToken().getType();
        return gson.fromJson(json, type);
    }

    public static OrderBean parseOrder(String json) {
        Gson gson = new Gson();
        Type type = new OrderTypeToken().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Returns ArrayList because the token names ArrayList. Area_SortFrag indexes the result from
     * position 0.
     */
    public static ArrayList<AreaSortBean> parseAreaSortList(String json) {
        Gson gson = new Gson();
        Type type = new AreaSortListTypeToken().getType();
        return gson.fromJson(json, type);
    }

    public static UserInfoBean parseUserInfo(String json) {
        Gson gson = new Gson();
        Type type = new UserInfoTypeToken().getType();
        return gson.fromJson(json, type);
    }

    public static AreaDetailBean parseAreaDetail(String json) {
        Gson gson=new Gson();
        Type type=new AreaDetailTypeToken().getType();
        return gson.fromJson(json,type);
    }

    public static List<ArticleBean> parseArticleList(String json) {
        Gson gson=new Gson();
        Type type=new ArticleListTypeToken().getType();
        return gson.fromJson(json,type);
    }

    public static List<FareBean> parseFareList(String json) {
        Gson gson=new Gson();
        Type type=new FareListTypeToken().getType();
        return gson.fromJson(json,type);
    }

    public static FareDetailListBean parseFareDetailList(String json) {
        Gson gson=new Gson();
        Type type=new FareDetailListTypeToken().getType();
        return gson.fromJson(json,type);
    }
}
