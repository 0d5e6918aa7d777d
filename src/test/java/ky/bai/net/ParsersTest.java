/*
 * Calls each ky.bai.net parser on replies fetched from the stub server through the app's own
 * HttpPostClient, so the parsers see the bytes the app would. Where no call yields the needed
 * reply, a small literal document is parsed instead. All tests share the account M, whose token is
 * set to "tk" before each test, so AUTH query parts pass the stub's token check and STALE ones get
 * code 1000. Order inside a test matters: an SMS code must be requested before the call that uses
 * it, and a recharge must be settled before it shows in the records.
 */
package ky.bai.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import app.client.AppCase;
import app.data.SessionState;
import ky.bai.model.ActivityPicture;
import ky.bai.model.FinishReqFriendsEntity;
import ky.bai.model.PMainOrderEntity;
import ky.bai.model.UserChongZhiEntity;
import ky.bai.model.UserInfoEntity;
import ky.bai.model.WashServerEntity;
import ky.bai.util.BackOrderResult;
import ky.bai.util.HttpPostClient;
import stub.server.StubServer;

/** Each parser on the stub server's replies to real calls (a small document where no call gives one). */
public class ParsersTest extends AppCase {
    /**
     * AUTH and STALE both end with "&" so that more parameters can follow them. STALE's token
     * "old" never equals "tk", so every logged-in call made with it gets code 1000.
     */
    static final String M = "13800000000", AUTH = "carMobile=" + M + "&carRandomMa=tk&", STALE = "carMobile=" + M + "&carRandomMa=old&";

    /**
     * Lets the static parse methods, which return different types, be held in one array and run in
     * a loop.
     */
    interface Parse {
        Object run(InputStream in) throws Exception;
    }

    @Before
    public void token() {
        // Runs before each test so M's token matches AUTH whatever an earlier login left. A login
        // replaces it with a random token, as publicParsers shows.
        StubServer.user(M).token = "tk";
    }

    static InputStream reply(String call) throws Exception {
        // The stub routes on the path alone, so the host name only needs to reach it.
        return new HttpPostClient(null).fetchStream("http://www.appserver.example/" + call);
    }

    static InputStream xml(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Success or error, these hand back the code as text and leave the expired flag to the screen. */
    @Test
    public void statusTextParsers() throws Exception {
        assertEquals("1", ResultParser.parseResult(reply("getIdentifyNumber?userMobile=13700000009&operateType=MobileZc")));
        // "12" fails the stub's rule of 1 followed by ten digits, which answers -1.
        assertEquals("-1", ResultParser.parseResult(reply("getIdentifyNumber?userMobile=12")));
        assertEquals("1", ReqFriendsResultParser.parseResult(reply("reqFriends?" + AUTH + "rUserMobile=13700000009")));
        assertEquals("0", ReqFriendsResultParser.parseResult(reply("reqFriends?" + AUTH + "rUserMobile=123")));
        // The stale token gets 1000 before the number is looked at, and this parser only hands the
        // code back.
        assertEquals("1000", ReqFriendsResultParser.parseResult(reply("reqFriends?" + STALE + "rUserMobile=13700000008")));
        // The stub answers 3 only for a number already registered, so 13900000001 must be a seeded
        // user.
        assertEquals("3", ResponseParser.parseResponse(reply("UserLoginPhont?userTel=13900000001&userPass=x")));
        assertEquals("-1", ResponseParser.parseResponse(reply("GetMobileIdentifyNum?userMobile=1")));
        // "no" is not M's password, which the stub answers with 23.
        assertEquals("23", MessageParser.parseMessage(reply("ChangeUserPassPhone?userMobile=" + M + "&oldPass=no&newPass=x")));
        assertEquals("-1", MessageParser.parseMessage(reply("getIdentifyNumber?userMobile=x")));
        // Code 1000 came back above, yet none of these parsers set the flag.
        assertFalse(SessionState.loginExpired);
    }

    /** The parsers of logged-in calls: data on success, nothing on another error, the expired flag on code 1000. */
    @Test
    public void sessionParsersFlagCode1000() throws Exception {
        // Requests an order code for M. The stub keeps it under M and the purpose MobileOrder, and
        // smsCode reads it back for the order below.
        reply("getIdentifyNumber?userMobile=" + M + "&operateType=MobileOrder");
        // order has no trailing "&", so one is added before AUTH here and before STALE in the
        // loop.
        String order = "TakeOrderApp?washID=1&ServerIdSetstr=11&identifyNum=" + StubServer.smsCode(M);
        // The order uses up the code and takes the 20.00 price of service 11 from M's balance; the
        // UserCenter check below expects 80.00 left.
        assertEquals("1", StatusParser.parseStatus(reply(order + "&" + AUTH)));
        List<PMainOrderEntity> orders = OrderListParser.parseOrderList(reply("UserOrder?" + AUTH + "orderState=Ok&pageNum=0"));
        assertEquals("金水洗车行 20.00", orders.get(0).getWashName() + " " + orders.get(0).getOrderPay());
        assertEquals("80.00", UserInfoParser.parseUserInfo(reply("UserCenter?" + AUTH)).getUserMoney());
        // The recharge stays czWait until settled. RechargeRecord leaves out czWait entries, so
        // settleRecharge must come before the records are read.
        BackOrderResult r = OrderEndParser.parseOrderEnd(reply("carAlipayRecharge?" + AUTH + "rechargeMoney=50"));
        assertEquals("1", r.getSuccess());
        assertEquals(StubServer.recharges(M).get(0).num, r.getRechargeNum());
        // An amount of 0 is under the stub's 0.01 minimum, so success is "0" and no recharge is
        // made.
        assertEquals("0", OrderEndParser.parseOrderEnd(reply("carAlipayRecharge?" + AUTH + "rechargeMoney=0")).getSuccess());
        StubServer.settleRecharge(r.getRechargeNum(), true);
        UserChongZhiEntity c = (UserChongZhiEntity) RechargeListParser.parseRechargeList(reply("RechargeRecord?" + AUTH)).get(0);
        assertEquals("50.00 czSuccess", c.getRechargeMoney() + " " + c.getState());
        // Sends an invitation so finishReqFriendsList has a row. The receiver has not registered,
        // so isSuccess is 0.
        reply("reqFriends?" + AUTH + "rUserMobile=13700000009");
        FinishReqFriendsEntity f = (FinishReqFriendsEntity) ReqFriendsParser.parseReqFriends(reply("finishReqFriendsList?" + AUTH)).get(0);
        assertEquals("13700000009 0", f.getRUserMobileTag() + " " + f.getIsSuccessTag());
        UserInfoEntity w = WashDetailParser.parseWashDetail(reply("washInfoDetail?" + AUTH + "washID=1"));
        assertEquals("金水洗车行 [20, 45, 80, 120] [11, 12, 13, 14]", w.getName() + " " + w.getServerPrices() + " " + w.getServerIds());
        // No call returns a bare serverMess list, so this parser only gets a literal document.
        WashServerEntity s = (WashServerEntity) ServerMessParser.parseServerMess(xml("<list><serverMess><serverId>11</serverId>"
                + "<serverName>普通洗车</serverName><serverPrice>20</serverPrice></serverMess></list>")).get(0);
        assertEquals("普通洗车 20", s.getServerName() + " " + s.getServerPrice());
        assertFalse(SessionState.loginExpired);

        // parsers and calls are paired by index. A null call means the parser gets a literal
        // error-1000 document instead of a reply.
        Parse[] parsers = { StatusParser::parseStatus, OrderListParser::parseOrderList, UserInfoParser::parseUserInfo,
                OrderEndParser::parseOrderEnd, RechargeListParser::parseRechargeList, ReqFriendsParser::parseReqFriends,
                WashDetailParser::parseWashDetail, ServerMessParser::parseServerMess };
        // Each entry either ends in "?" or "&" or gets "&" added before STALE. For TakeOrderApp
        // the stub checks the token before the code, so the used-up code does not matter.
        String[] calls = { order, "UserOrder?", "UserCenter?", "carAlipayRecharge?rechargeMoney=5&", "RechargeRecord?",
                "finishReqFriendsList?", "washInfoDetail?washID=1&", null };
        for (int i = 0; i < parsers.length; i++) {
            // An error of 0 must leave the flag clear. Resetting the flag after each 1000 makes
            // every parser prove on its own that it sets it.
            parsers[i].run(xml("<result><error>0</error></result>"));
            assertFalse(calls[i], SessionState.loginExpired);
            parsers[i].run(calls[i] == null ? xml("<list><error>1000</error></list>")
                    : reply(calls[i] + (calls[i].endsWith("&") || calls[i].endsWith("?") ? "" : "&") + STALE));
            assertTrue(calls[i], SessionState.loginExpired);
            SessionState.loginExpired = false;
        }
        // The stale-token order in the loop was refused, so M still has only the first order.
        assertEquals(1, StubServer.orders(M).size());
    }

    /** The parsers of calls without a login: log-in session, version, shop lists, pictures. */
    @Test
    public void publicParsers() throws Exception {
        // CarLoginAPP accepts only a code issued for the purpose MobileZc, so the code is
        // requested with that operateType.
        reply("getIdentifyNumber?userMobile=" + M + "&operateType=MobileZc");
        CarSessionParser.parseCarSession(reply("CarLoginAPP?carMobile=" + M + "&identifyNum=" + StubServer.smsCode(M)));
        // parseCarSession stores the login reply in SessionState statics rather than returning it.
        assertEquals(StubServer.user(M).token, SessionState.carRandomMa);
        assertEquals("18 张三", SessionState.carId + " " + SessionState.carName);
        // Codes run from 100000 to 999999, so "000000" never matches and the stub answers error 21
        // with an empty carRandomMa.
        CarSessionParser.parseCarSession(reply("CarLoginAPP?carMobile=" + M + "&identifyNum=000000"));
        // The empty token overwrites carRandomMa, while carId keeps 18 from the first login
        // because the failed reply carries no carID.
        assertEquals("", SessionState.carRandomMa);
        assertEquals("18", SessionState.carId);

        StubServer.setVersion("2.0");
        assertEquals("2.0", VersionParser.parseVersion(reply("apk/updatePhone.xml")));
        // Without a versionUserApk element the parser gives null.
        assertNull(VersionParser.parseVersion(xml("<update></update>")));

        // With a position given, the stub sorts area 0371's shops nearest first and sends at most
        // three services for each.
        List<UserInfoEntity> near = WashListParser.parseWashList(reply("nearWash?washDQH=0371&washJd=113.6154&washWd=34.7398"));
        assertEquals(3, near.size());
        UserInfoEntity first = near.get(0);
        // The nearest shop has a single service, so its second price is null.
        assertEquals("二七快洗 15 快速洗车 null", first.getName() + " " + first.getFirstServerPrice() + " " + first.getFirstServerName() + " " + first.getSecondServerPrice());
        assertEquals("金水洗车行 20 普通洗车 45", near.get(1).getName() + " " + near.get(1).getFirstServerPrice() + " "
                + near.get(1).getFirstServerName() + " " + near.get(1).getSecondServerPrice());

        // The outer list holds the HD group first, then GD, each in the seed's order field.
        List<List<ActivityPicture>> pics = ImageListParser.parseImageList(reply("washAppImageInfo"));
        assertEquals(2, pics.size());
        assertEquals("新店开业 activity/1.html", pics.get(0).get(0).getImageDesc() + " " + pics.get(0).get(0).getHtmlPath());
        assertEquals(3, pics.get(0).size());
        assertEquals(4, pics.get(1).size());
        assertEquals("activityImage/7.png", pics.get(1).get(3).getImagePath());
    }
}
