// Stand-in for the wallet backend of server.Backend (/bill-personal, /bill-pay, /tbp-resource-personal on the wallet host).
package server;

import static server.Store.arr;
import static server.Store.find;
import static server.Store.n;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each rider's wallet: available, frozen, bond and oil balances, bank cards and a ledger ("flows"). A withdrawal moves
 * the amount from available to frozen and adds a flow; balances, lists and income sums are computed from that state.
 */
final class Wallet {
    private static final String P = "/bill-personal/";

    private Wallet() {
    }

    private static JsonObject w(Backend.Req r) throws Backend.Fail {
        JsonObject rider = Backend.store.rider(r);
        if (!rider.has("wallet")) {
            throw new Backend.Fail("WALLET_NOT_OPEN", "钱包未开通");
        }
        return rider.getAsJsonObject("wallet");
    }

    private static double d(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsDouble() : 0;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    static void register() {
        Backend.ROUTES.put(P + "appAccountInfoService/queryTotalBalanceApp", r -> {
            JsonObject w = w(r);
            JsonObject o = new JsonObject();
            o.addProperty("baseAccountBalance", money(d(w, "available") + d(w, "frozen")));
            o.addProperty("bondAccountBalance", money(d(w, "bond")));
            o.addProperty("oilAccountBalance", money(d(w, "oil")));
            o.addProperty("totalAccountBalance", money(d(w, "available") + d(w, "frozen") + d(w, "bond") + d(w, "oil")));
            return o;
        });
        Backend.ROUTES.put(P + "accountBalanceService/findAccountBalancebyUserId", r -> {
            JsonObject w = w(r);
            JsonObject o = new JsonObject();
            o.addProperty("id", n(w, "accountId"));
            o.addProperty("accountId", n(w, "accountId"));
            o.addProperty("accountType", "1");
            o.addProperty("availableBalance", d(w, "available"));
            o.addProperty("freezingBalance", d(w, "frozen"));
            o.addProperty("accountBalance", d(w, "available") + d(w, "frozen"));
            return o;
        });
        Backend.ROUTES.put(P + "accountInfoService/queryWalletInfo", r -> {
            JsonObject w = w(r);
            JsonArray list = new JsonArray();
            list.add(account(w, 1, d(w, "available"), d(w, "frozen")));
            list.add(account(w, 2, d(w, "bond"), 0));
            return list;
        });
        Backend.ROUTES.put(P + "passwordService/queryUserIsSetPassword", r -> !s(w(r), "password").isEmpty());
        // bank cards
        Backend.ROUTES.put(P + "bankInformationService/queryBankInfoList", r -> Backend.store.list("banks"));
        Backend.ROUTES.put(P + "userBankInfoService/queryUserBankInfoList", r -> cards(w(r)));
        Backend.ROUTES.put(P + "userBankInfoService/queryUserBankInfo", r -> {
            // the bound cards a withdrawal can go to, a page of them (AvailableBankCardBean)
            List<JsonObject> cards = Store.all(arr(w(r), "cards"), "status", "0");
            JsonObject o = new JsonObject();
            o.addProperty("exists", !cards.isEmpty());
            o.add("bankList", Store.page(cards, r.i("pageNumber", 1), r.i("pageSize", 20)));
            return o;
        });
        Backend.ROUTES.put(P + "userBankInfoService/checkStepOneUserBankInfo", r -> {
            String no = r.s("bankCardNumber").replace(" ", "");
            for (JsonElement e : Backend.store.list("banks")) {
                JsonObject bank = e.getAsJsonObject();
                for (JsonElement bin : arr(bank, "bins")) {
                    if (no.matches("\\d{16,19}") && no.startsWith(bin.getAsString())) {
                        JsonObject o = bank.deepCopy();
                        o.remove("bins");
                        o.addProperty("bankCardNumber", no);
                        o.addProperty("cardType", "1");
                        JsonObject old = find(arr(w(r), "cards"), "bankCardNumber", no);
                        o.addProperty("exists", old != null);
                        return o;
                    }
                }
            }
            throw new Backend.Fail("CARD_UNKNOWN", "不支持的银行卡号");
        });
        Backend.ROUTES.put(P + "userBankInfoService/checkStepTwoUserBankInfo", r -> {
            // the card holder must be the rider, with a mobile number the bank can reach
            if (!r.s("name").equals(s(Backend.store.rider(r), "name")) || !r.s("phone").matches("1\\d{10}")) {
                throw new Backend.Fail("VERIFY_FAILED", "持卡人或手机号不正确");
            }
            return true;
        });
        Backend.ROUTES.put(P + "userBankInfoService/saveUserBankInfo", r -> {
            JsonArray cards = arr(w(r), "cards");
            if (!r.s("verificationCode").matches("\\d{4,6}")) {
                throw new Backend.Fail("VERIFY_FAILED", "验证码不正确");
            }
            if (find(cards, "bankCardNumber", r.s("bankCardNumber")) != null) {
                throw new Backend.Fail("CARD_EXISTS", "银行卡已绑定");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", Integer.parseInt(Backend.store.id("")));
            c.addProperty("userName", r.s("name"));
            c.addProperty("bankCode", r.s("bankCode"));
            c.addProperty("bankName", r.s("bankName"));
            c.addProperty("bankCardNumber", r.s("bankCardNumber"));
            c.addProperty("cardType", "1");
            c.addProperty("status", 0); // as the card list reads it: 0 bound, else no longer valid
            c.addProperty("cardBindingTime", System.currentTimeMillis());
            cards.add(c);
            return true;
        });
        Backend.ROUTES.put(P + "userBankInfoService/saveExistsUserBankInfo", r -> {
            JsonObject c = find(arr(w(r), "cards"), "bankCardNumber", r.s("bankCardNumber"));
            if (c == null) {
                throw new Backend.Fail("NO_CARD", "银行卡不存在");
            }
            c.addProperty("status", 0);
            c.addProperty("cardBindingTime", System.currentTimeMillis());
            return true;
        });
        Backend.ROUTES.put(P + "userBankInfoService/updateUserBankInfo", r -> {
            JsonObject w = w(r);
            password(w, r);
            JsonObject c = find(arr(w, "cards"), "id", r.s("bankId"));
            if (c == null || n(c, "status") != 0) {
                throw new Backend.Fail("NO_CARD", "银行卡不存在");
            }
            c.addProperty("status", 1);
            c.addProperty("failureTime", System.currentTimeMillis());
            return true;
        });
        // withdrawals
        Backend.ROUTES.put(P + "payToBankService/addPayToBank", r -> {
            JsonObject w = w(r);
            password(w, r);
            JsonObject c = find(arr(w, "cards"), "id", r.s("bankId"));
            double amount = r.d("amount");
            if (c == null || n(c, "status") != 0) {
                throw new Backend.Fail("NO_CARD", "银行卡不存在");
            }
            if (amount <= 0 || amount > d(w, "available") + 1e-9) {
                throw new Backend.Fail("BALANCE_NOT_ENOUGH", "可提现余额不足");
            }
            w.addProperty("available", d(w, "available") - amount);
            w.addProperty("frozen", d(w, "frozen") + amount);
            String order = Backend.store.id("PO");
            JsonObject x = new JsonObject();
            x.addProperty("paymentOrderNumber", order);
            x.addProperty("paymentBalance", money(amount));
            x.addProperty("bankAccount", s(c, "bankCardNumber"));
            x.addProperty("bankAccountName", r.s("payeeAcctName").isEmpty() ? s(c, "userName") : r.s("payeeAcctName"));
            x.addProperty("openBank", s(c, "bankName"));
            x.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            arr(w, "withdrawals").add(x);
            flow(w, 6, "提现至" + s(c, "bankName"), -amount, amount, order); // 6: a withdrawal (the app opens its detail)
            return true;
        });
        Backend.ROUTES.put(P + "accountInfoService/queryCashWithdrawalResult", r -> {
            JsonObject x = find(arr(w(r), "withdrawals"), "paymentOrderNumber", r.s("paymentOrderNumber"));
            if (x == null) {
                throw new Backend.Fail("NO_ORDER", "提现记录不存在");
            }
            JsonObject o = new JsonObject();
            o.add("withdrawalHead", x);
            JsonArray progress = new JsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("status", 1); // being paid: the amount stays frozen
            step.addProperty("orderEndTime", s(x, "createTime"));
            progress.add(step);
            o.add("withdrawalProgress", progress);
            return o;
        });
        // ledger: the flows of the account type asked for (1 freight, 2 deposit; a flow without accountType is a freight one)
        Backend.Api flows = r -> {
            JsonObject w = w(r);
            int type = r.i("accountType", 1);
            JsonObject o = type == 2 ? account(w, 2, d(w, "bond"), 0) : account(w, 1, d(w, "available"), d(w, "frozen"));
            List<JsonObject> all = new ArrayList<>();
            List<JsonObject> frozen = new ArrayList<>();
            for (JsonElement e : arr(w, "flows")) {
                if (Math.max(1, n(e.getAsJsonObject(), "accountType")) != type) {
                    continue;
                }
                all.add(0, e.getAsJsonObject());
                if (d(e.getAsJsonObject(), "freezingOperateAmount") != 0) {
                    frozen.add(0, e.getAsJsonObject());
                }
            }
            o.add("queryAccountFlowWater", Store.page(all, r.i("pageNumber", 1), r.i("pageSize", 20)));
            o.add("accountFreezingFlowWaters", Store.page(frozen, r.i("pageNumber", 1), r.i("pageSize", 20)));
            return o;
        };
        Backend.ROUTES.put(P + "accountInfoService/queryAccountFlowWaterInfo", flows);
        Backend.ROUTES.put(P + "appAccountInfoService/queryAccountAvailableFlowWaterInfoApp", flows);
        Backend.ROUTES.put(P + "appAccountInfoService/queryAccountFreezingFlowWaterInfoApp", flows);
        // pending entries (income not yet booked)
        Backend.ROUTES.put(P + "appAccountInfoService/queryStayIncomeApp", r -> {
            double sum = 0;
            for (JsonElement e : arr(w(r), "pending")) {
                sum += d(e.getAsJsonObject(), "originalAmount") - d(e.getAsJsonObject(), "haveDeductedAmount");
            }
            JsonObject o = new JsonObject();
            o.addProperty("stayIncomeBalance", money(sum));
            return o;
        });
        Backend.ROUTES.put(P + "appAccountInfoService/queryAccountStayEntryFlowWaterInfoApp", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : Store.all(arr(w(r), "pending"), null, null)) {
                // a row as PendingAccountListBean reads it: business type 58 opens the entry's detail by its order number
                JsonObject item = new JsonObject();
                item.addProperty("id", s(x, "id"));
                item.addProperty("title", s(x, "deductTypeStr") + "待入账");
                item.addProperty("amount", money(d(x, "originalAmount") - d(x, "haveDeductedAmount")));
                item.addProperty("createTime", x.get("deductDate").getAsLong());
                item.addProperty("orderId", s(x, "deductOrderNumber"));
                item.addProperty("businessType", 58);
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", list.size());
            o.add("list", Store.page(list, r.i("pageNumber", 1), r.i("pageSize", 10)));
            return o;
        });
        Backend.ROUTES.put(P + "appAccountInfoService/queryAccountStayEntryDetailApp", r -> {
            JsonObject x = find(arr(w(r), "pending"), "deductOrderNumber", r.s("deductOrderNumber"));
            if (x == null) {
                throw new Backend.Fail("NO_ORDER", "记录不存在");
            }
            JsonObject o = new JsonObject();
            o.add("baseInfo", x);
            o.add("list", arr(x, "payments"));
            return o;
        });
        // income: sums of the ledger's incoming flows
        Backend.ROUTES.put(P + "accountIncomeService/queryIncomeByMonth", r -> {
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            JsonObject o = new JsonObject();
            o.addProperty("amount", money(income(w(r), "yyyy-MM").getOrDefault(month, 0.0)));
            o.addProperty("month", Integer.parseInt(month.substring(5)));
            return o;
        });
        Backend.ROUTES.put(P + "accountIncomeService/queryAccountIncome", r -> {
            boolean year = r.s("queryType").equals("3");
            Map<String, Double> sums = income(w(r), year ? "yyyy-MM" : "yyyy-MM-dd");
            JsonArray detail = new JsonArray();
            double total = 0;
            for (Map.Entry<String, Double> e : sums.entrySet()) {
                if (e.getKey().startsWith(r.s("yearOrMonth"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("amount", e.getValue());
                    item.addProperty("amountStr", money(e.getValue()));
                    item.addProperty(year ? "summaryMonth" : "summaryDate", e.getKey());
                    detail.add(item);
                    total += e.getValue();
                }
            }
            JsonObject head = new JsonObject();
            head.addProperty("amountStr", money(total));
            head.addProperty("changePercent", "0");
            head.addProperty("changeType", 0);
            JsonObject o = new JsonObject();
            o.add("detail", detail);
            o.add("head", head);
            return o;
        });
        Backend.ROUTES.put(P + "accountIncomeService/queryAccountMonthDetailByYear", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Double> e : income(w(r), "yyyy-MM").entrySet()) {
                if (e.getKey().startsWith(r.s("yearOrMonth"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("summaryMonth", e.getKey());
                    item.addProperty("amountStr", money(e.getValue()));
                    item.addProperty("changeType", 0);
                    list.add(item);
                }
            }
            return list;
        });
        Backend.ROUTES.put(P + "accountIncomeService/queryAccountDayDetailByMonth", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr(w(r), "flows")) {
                JsonObject f = e.getAsJsonObject();
                if (d(f, "operateAmount") > 0 && n(f, "accountType") != 2 && s(f, "tradeDate").startsWith(r.s("yearOrMonth"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("businessId", s(f, "orderId"));
                    item.addProperty("businessTitle", s(f, "title"));
                    item.addProperty("amountStr", s(f, "operateAmountStr"));
                    item.addProperty("detailCreateTime", History.time(s(f, "createTime")));
                    item.addProperty("detailMonth", s(f, "tradeDate").substring(0, 7));
                    item.addProperty("detailType", n(f, "businessType"));
                    list.add(0, item);
                }
            }
            return Store.page(list, r.i("pageNumber", 1), r.i("pageSize", 10));
        });
        // bond (deposit) account
        Backend.ROUTES.put(P + "paymentOrderService/findDepositPaymentOrderList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : Store.all(arr(w(r), "deposits"), null, null)) {
                // a deposit as the redemption list reads it (WalletGuaranteeListBean)
                JsonObject item = x.deepCopy();
                item.addProperty("paymentBalance", money(d(x, "amount")));
                item.addProperty("paymentBalanceStr", money(d(x, "amount")));
                item.addProperty("sceneName", s(x, "title"));
                item.addProperty("appStatusName", n(x, "refundStatus") == 0 ? "PAID" : "REDEEMED");
                item.addProperty("ableWithdraw", n(x, "refundStatus") == 0);
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalSize", list.size());
            o.add("accountFlowWaters", Store.page(list, r.i("pageNumber", 1), r.i("pageSize", 10)));
            return o;
        });
        // a deposit flow's detail (DepositDetailBean), by the flow's id: paid (8), redeemed (9), redemption failed (10)
        Backend.ROUTES.put(P + "depositManageService/queryDepositDetail", r -> {
            JsonObject f = find(arr(w(r), "flows"), "id", r.s("id"));
            if (f == null || n(f, "accountType") != 2) {
                throw new Backend.Fail("NO_ORDER", "记录不存在");
            }
            JsonObject deposit = find(arr(w(r), "deposits"), "orderId", s(f, "orderId"));
            JsonObject o = new JsonObject();
            o.addProperty("amount", money(deposit == null ? Math.abs(d(f, "operateAmount")) : d(deposit, "amount")));
            o.addProperty("sceneName", deposit == null ? s(f, "title") : s(deposit, "title"));
            o.addProperty("paymentOrderNumber", s(f, "orderId"));
            o.addProperty("paymentMethod", n(f, "paymentMethod"));
            o.addProperty("operateTime", s(f, "createTime"));
            o.addProperty("describe", s(f, "describe"));
            return o;
        });
        Backend.ROUTES.put("/bill-pay/marginManageService/refundConfirm", r -> {
            JsonObject w = w(r);
            password(w, r);
            // the redemption list sends the ids of the chosen deposits, comma-joined
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : r.s("orderId").split(",")) {
                JsonObject x = find(arr(w, "deposits"), "id", id);
                if (x == null || n(x, "refundStatus") != 0) {
                    throw new Backend.Fail("NO_ORDER", "保证金不可退");
                }
                chosen.add(x);
            }
            for (JsonObject x : chosen) {
                double amount = d(x, "amount");
                x.addProperty("refundStatus", 1);
                w.addProperty("bond", d(w, "bond") - amount);
                w.addProperty("available", d(w, "available") + amount);
                flow(w, 3, "保证金退还", amount, 0, s(x, "orderId"));
                flow(w, 9, "保证金赎回", -amount, 0, s(x, "orderId")).addProperty("accountType", 2);
            }
            return true;
        });
        Backend.ROUTES.put(P + "leaseCollectionService/queryLeasePayment", r -> {
            JsonObject x = find(arr(w(r), "leases"), "paymentOrderNumber", r.s("paymentOrderNumber"));
            if (x == null) {
                throw new Backend.Fail("NO_ORDER", "记录不存在");
            }
            return x;
        });
        Backend.ROUTES.put("/tbp-resource-personal/checkPersonalDataService/queryMyDriverAndVehicle", r -> {
            JsonObject a = Backend.store.rider(r).getAsJsonObject("shunlu");
            JsonObject o = new JsonObject();
            boolean driver = a != null && a.has("driver");
            boolean vehicle = a != null && arr(a, "vehicleList").size() > 0;
            o.add("driver", driver ? a.get("driver") : null);
            o.add("vehicleList", a == null ? new JsonArray() : arr(a, "vehicleList"));
            o.addProperty("driverVerified", driver);
            o.addProperty("vehicleVerified", vehicle);
            o.addProperty("result", driver && vehicle);
            return o;
        });
    }

    private static JsonObject account(JsonObject w, int type, double available, double frozen) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", n(w, "accountId") + type - 1);
        o.addProperty("accountType", type);
        o.addProperty("availableBalance", money(available));
        o.addProperty("freezingBalance", money(frozen));
        o.addProperty("status", 1);
        return o;
    }

    private static JsonArray cards(JsonObject w) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.all(arr(w, "cards"), "status", "0")) {
            out.add(c);
        }
        return out;
    }

    /**
     * The pay password arrives AES-encrypted (MySQL key folding) with one of the app's keys (withdraw and unbind
     * use one, redemption another); a plain one is compared as is.
     */
    private static void password(JsonObject w, Backend.Req r) throws Backend.Fail {
        String sent = r.s("password");
        for (String appKey : new String[]{"YOUR_ENCRYPT_KEY", "WALLET_PASSWORD_KEY"}) {
            try {
                byte[] key = new byte[16];
                int i = 0;
                for (byte b : appKey.getBytes(StandardCharsets.UTF_8)) {
                    key[i++ % 16] ^= b;
                }
                Cipher aes = Cipher.getInstance("AES");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                sent = new String(aes.doFinal(HexFormat.of().parseHex(sent)), StandardCharsets.UTF_8);
                break;
            } catch (Exception notThisKey) {
                // tried with the next key, else compared as sent
            }
        }
        // the codes PayFragment.onPayFail acts on: 106 wrong (retry), 107 the third wrong in a row locks it, 108 locked
        if (System.currentTimeMillis() < d(w, "passwordLockedUntil")) {
            throw new Backend.Fail("108", "支付密码已锁定，请3小时后再试或找回密码");
        }
        if (s(w, "password").isEmpty() || !s(w, "password").equals(sent)) {
            int wrong = n(w, "passwordErrors") + 1;
            w.addProperty("passwordErrors", wrong % 3);
            if (wrong == 3) {
                w.addProperty("passwordLockedUntil", System.currentTimeMillis() + 3 * 3600000L);
                throw new Backend.Fail("107", "支付密码已连续输错3次，请3小时后再试或找回密码");
            }
            throw new Backend.Fail("106", "支付密码错误，还可输入" + (3 - wrong) + "次");
        }
        w.addProperty("passwordErrors", 0);
    }

    private static JsonObject flow(JsonObject w, int type, String title, double amount, double frozen, String order) {
        JsonObject f = new JsonObject();
        Date now = new Date();
        f.addProperty("id", Backend.store.id("FW"));
        f.addProperty("businessType", type);
        f.addProperty("title", title);
        f.addProperty("operateAmount", amount);
        f.addProperty("operateAmountStr", (amount > 0 ? "+" : "") + money(amount));
        f.addProperty("freezingOperateAmount", frozen);
        f.addProperty("freezingOperateAmountStr", money(frozen));
        f.addProperty("tradeType", amount >= 0 ? "1" : "2");
        f.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        f.addProperty("tradeDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        f.addProperty("orderId", order);
        arr(w, "flows").add(f);
        return f;
    }

    /** Incoming flows summed by period (the date pattern's prefix of tradeDate). */
    private static Map<String, Double> income(JsonObject w, String pattern) {
        Map<String, Double> sums = new TreeMap<>();
        for (JsonElement e : arr(w, "flows")) {
            JsonObject f = e.getAsJsonObject();
            if (d(f, "operateAmount") > 0 && n(f, "businessType") == 1) {
                sums.merge(s(f, "tradeDate").substring(0, pattern.length()), d(f, "operateAmount"), Double::sum);
            }
        }
        return sums;
    }
}
