/*
 * Stand-in of the site's server for runs and tests: its in-memory store and one method per
 * interface. Seeded from /stubserver/seed.json; what the app posts is kept until reset().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class Store {

    static final int PAGE_SIZE = 5;
    private static final String QR_IMAGE = "qrcode_app.png";
    /** The account fields AppModAccountInteface may change. */
    private static final String[] EDITABLE = {"UserEmail", "CTypeId", "UserLinkAddress", "UserLinkMan",
            "AccountUserDesc", "UserLegalPerson", "UserLinkTelNum", "UserLinkMobileNum"};

    /** One record, or one answer row: key -> string value. */
    static final class Row extends LinkedHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        Row with(String... keyValues) {
            for (int i = 0; i < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) put(keyValues[i], keyValues[i + 1]);
            }
            return this;
        }
    }

    /** The parameters of one request (query, form or multipart) and its uploaded image, if any. */
    static final class Req {
        final Map<String, List<String>> values = new HashMap<>();
        byte[] image;
        String imageName;

        void add(String key, String value) {
            if (key.endsWith("[]")) key = key.substring(0, key.length() - 2);
            values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        String get(String key) {
            List<String> v = values.get(key);
            return v == null ? null : v.get(0);
        }

        List<String> all(String key) {
            return values.getOrDefault(key, List.of());
        }
    }

    /** The shape of seed.json. */
    private static final class Seed {
        Row site, owner;
        List<String> menu;
        LinkedHashMap<String, List<Row>> ads;
        List<Row> newsTypes, news, weibo, categories, products, companyTypes, accounts, supply, comments;
    }

    private final Gson gson = new Gson();
    private final String base;
    private final Map<String, byte[]> images = new HashMap<>();
    private Seed seed;
    private final List<Row> reports = new ArrayList<>();
    private long lastTime;
    private int uploads;

    Store(String base) {
        this.base = base;
        reset();
    }

    synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        images.clear();
        reports.clear();
        // Posts are stamped after every seed record even where the clock is a test's fake one.
        lastTime = Stream.of(seed.news, seed.weibo, seed.products, seed.accounts, seed.supply, seed.comments)
                .flatMap(List::stream).flatMap(r -> r.entrySet().stream()).filter(e -> e.getKey().endsWith("AddTime"))
                .mapToLong(e -> num(e.getValue())).max().orElse(0);
        uploads = 0;
    }

    /** The bytes of an uploaded, generated or seed image, or null. */
    synchronized byte[] image(String name) {
        if (images.containsKey(name)) return images.get(name);
        if (name.contains("/")) return null;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/images/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** The answer to one interface, or null for an unknown path. */
    synchronized Map<String, Object> answer(String path, Req req) {
        switch (path) {
            case "AppIndexInteface": return index(req);
            case "AppNewsTypeInteface": return list(seed.newsTypes, req, r -> r);
            case "AppNewsTypeListInteface": return newsList(req);
            case "AppNewsMessageInteface": return newsDetails(req);
            case "AppNewsCommListInteface": return comments("news", seed.news, "NewsId", "NewsId", req, false);
            case "AppNewsCommInteface": return comments("news", seed.news, "NewsId", "NewsId", req, true);
            case "AppWeiBoMessageInteface": return weiboList(req);
            case "WeiBoCommListInterface": return comments("weibo", seed.weibo, "WeiBoId", "WeiBoId", req, false);
            case "AppWeiBoCommInteface": return comments("weibo", seed.weibo, "WeiBoId", "WeiBoId", req, true);
            case "AppProductMDInteface": return topCategories(req);
            case "AppProductMDTypeInteface": return categories(req, "2", "productMdTypeID", "productMdTypeName");
            case "AppProductMDTypeThreeInteface": return categories(req, "3", "productMdTypeID", "productMdTypeName");
            case "AppProductMDTypeFourInteface": return categories(req, "4", "productMdTypeFourID", "productMdTypeFourName");
            case "AppProductMDTypeFiveInteface": return categories(req, "5", "productMdTypeFiveID", "productMdTypeFiveName");
            case "AppProductMDTypePListInteface": return productList(req);
            case "AppProductSearchInteface": return productSearch(req);
            case "AppProductMDTypePMessageInteface": return productDetails(req);
            case "AppAccountProductListInteface": return accountProducts(req);
            case "AppAccountProductCommListInteface": return comments("product", seed.products, "ProductID", "ProductId", req, false);
            case "AppAccountProductCommInteface": return comments("product", seed.products, "ProductID", "ProductId", req, true);
            case "AppAddAccountProductInteface": return addProduct(req);
            case "AppAccountTypeInteface": return list(seed.companyTypes, req, r -> r);
            case "AppAccountTypeListInteface": return companyList(req);
            case "AppAccountTypeListMessageInteface": return companyDetails(req);
            case "AppUserInfoInteface": return ok("", details(seed.owner), 1);
            case "AppUser2wmInteface": return siteCode(req);
            case "AppSellMessageListInteface": return supplyList(req);
            case "AppSellMessageOneInteface": return supplyDetails(req);
            case "AppSellMessageCommListInteface": return comments("supply", seed.supply, "SMessageID", "SMessageId", req, false);
            case "AppSellMessageCommInteface": return comments("supply", seed.supply, "SMessageID", "SMessageId", req, true);
            case "AppSellMessagePublishInteface": return publishSupply(req);
            case "AppSellReportInteface": return report(req);
            case "AppRegAccountInteface": return register(req);
            case "AppAccountLoginInteface": return login(req);
            case "AppModAccountInteface": return modifyAccount(req);
            case "AppAccountPwdUpdateInteface": return modifyPassword(req);
            case "AppAccountProductImageUploadInteface":
            case "AppRegAccountImageUploadInteface": return upload(path, req);
            default: return null;
        }
    }

    // ---- app index, news, Weibo

    private Map<String, Object> index(Req req) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("appName", seed.site.get("appName"));
        d.put("newsExists", String.valueOf(newest(seed.news, "AddTime") > num(req.get("NewsTimestamp"))));
        d.put("weiboExists", String.valueOf(newest(seed.weibo, "WeiBoAddTime") > num(req.get("WeiboTimestamp"))));
        d.put("companyLogo", img(seed.site.get("companyLogo")));
        d.put("ButtomAd", img(seed.site.get("ButtomAd")));
        d.put("AdUrl", seed.site.get("AdUrl"));
        List<Row> menu = new ArrayList<>();
        for (String name : seed.menu) menu.add(new Row().with("menuName", name));
        d.put("menu", menu);
        seed.ads.forEach((section, ads) -> {
            List<Row> rows = new ArrayList<>();
            for (Row ad : ads) rows.add(new Row().with("imageAdd", img(ad.get("imageAdd")), "linkAdd", ad.get("linkAdd")));
            d.put(section, rows);
        });
        return ok("", d, 1);
    }

    private Map<String, Object> newsList(Req req) {
        String type = req.get("NewsTypeId");
        Map<String, Object> a = list(sorted(seed.news, "AddTime", r -> blank(type) || type.equals(r.get("NewsTypeId"))), req,
                r -> pick(r, "NewsId", "NewsTitle").with("NewsContent", r.get("NewsContent").replaceAll("<[^>]*>", ""),
                        "NewsImage", img(r.get("NewsImage")), "NewsIsDisTop", r.get("NewsIsDisTop")));
        a.put("timestamp", String.valueOf(newest(seed.news, "AddTime")));
        return a;
    }

    private Map<String, Object> newsDetails(Req req) {
        Row news = find(seed.news, "NewsId", req.get("NewsId"));
        return news == null ? fail("该新闻不存在") : ok("", pick(news, "NewsId", "NewsTitle", "NewsContent"), 1);
    }

    private Map<String, Object> weiboList(Req req) {
        Map<String, Object> a = list(sorted(seed.weibo, "WeiBoAddTime", r -> true), req,
                r -> pick(r, "WeiBoId", "WeiBoSource", "WeiBoContent").with("WeiBoImg", img(r.get("WeiBoImg")),
                        "WeiBoURL", r.get("WeiBoURL"), "WeiBoAddTime", r.get("WeiBoAddTime"), "WeiBoIsDisTop", r.get("WeiBoIsDisTop")));
        a.put("timestamp", String.valueOf(newest(seed.weibo, "WeiBoAddTime")));
        return a;
    }

    /** Lists (publish = false) or adds a comment on one item of items, named by reqKey in the request. */
    private Map<String, Object> comments(String kind, List<Row> items, String rowKey, String reqKey, Req req, boolean publish) {
        String itemId = req.get(reqKey);
        if (find(items, rowKey, itemId) == null) return fail("评论的内容不存在");
        if (!publish) {
            return list(sorted(seed.comments, "CommentAddTime", r -> kind.equals(r.get("kind")) && itemId.equals(r.get("itemId"))), req, r -> {
                Row who = account(r.get("AccountId"));
                return new Row().with("AccountUserName", who == null ? null : who.get("AccountUserName"),
                        "AccountUserImage", who == null ? null : img(who.get("UserCompanyLogo")),
                        "CommentText", r.get("CommentText"), "CommentAddTime", r.get("CommentAddTime"));
            });
        }
        String text = req.get("CommentText"), accountId = req.get("AccountId");
        if (blank(text)) return fail("评论内容不能为空");
        if (!blank(accountId) && account(accountId) == null) return fail("该账号不存在");
        seed.comments.add(new Row().with("kind", kind, "itemId", itemId, "AccountId", blank(accountId) ? "" : accountId,
                "CommentText", text.trim(), "CommentAddTime", now()));
        return ok("评论成功", null, 0);
    }

    // ---- product library

    private Map<String, Object> topCategories(Req req) {
        return list(filter(seed.categories, c -> "1".equals(c.get("level"))), req,
                c -> new Row().with("Mid", c.get("id"), "MDName", c.get("name")));
    }

    private Map<String, Object> categories(Req req, String level, String idKey, String nameKey) {
        String parent = req.get("TypeParentId");
        if (find(seed.categories, "id", parent) == null) return fail("该产品分类不存在");
        return list(filter(seed.categories, c -> parent.equals(c.get("parent")) && level.equals(c.get("level"))), req,
                c -> new Row().with(idKey, c.get("id"), nameKey, c.get("name"),
                        "isEndProductMdType", c.get("end"), "MDLevel", level));
    }

    private Map<String, Object> productList(Req req) {
        String typeId = req.get("ProductMdTypeId");
        if (blank(typeId)) return list(sorted(seed.products, "AddTime", p -> true), req, this::product);
        if (find(seed.categories, "id", typeId) == null) return fail("该产品分类不存在");
        return list(sorted(seed.products, "AddTime", p -> inSubtree(p.get("CategoryId"), typeId)), req, this::product);
    }

    private boolean inSubtree(String categoryId, String rootId) {
        for (Row c = find(seed.categories, "id", categoryId); c != null; c = find(seed.categories, "id", c.get("parent"))) {
            if (rootId.equals(c.get("id"))) return true;
        }
        return false;
    }

    private Map<String, Object> productSearch(Req req) {
        String keyWord = req.get("KeyWord");
        if (blank(keyWord)) return fail("请输入搜索关键字");
        return list(sorted(seed.products, "AddTime", p -> p.get("ProductName").contains(keyWord.trim())), req, this::product);
    }

    private Map<String, Object> productDetails(Req req) {
        Row p = find(seed.products, "ProductID", req.get("ProductId"));
        return p == null ? fail("该产品不存在") : ok("", product(p), 1);
    }

    private Map<String, Object> accountProducts(Req req) {
        String accountId = req.get("AccountId");
        if (account(accountId) == null) return fail("该账号不存在");
        return list(sorted(seed.products, "AddTime", p -> accountId.equals(p.get("AccountID"))), req, this::product);
    }

    private Row product(Row p) {
        Row owner = account(p.get("AccountID"));
        return pick(p, "ProductID", "ProductName").with("ProductImage", img(p.get("ProductImage")), "ProductDesc", p.get("ProductDesc"),
                "ProductPrice", p.get("ProductPrice"), "ProductDisTop", p.get("ProductDisTop"), "AccountID", p.get("AccountID"),
                "AccountUserName", owner == null ? null : owner.get("AccountUserName"));
    }

    private Map<String, Object> addProduct(Req req) {
        String accountId = req.get("AccountId"), name = req.get("ProductName"), category = req.get("ProductCategory");
        if (account(accountId) == null) return fail("请先登录会员账号");
        if (blank(name)) return fail("产品名称不能为空");
        StringBuilder desc = new StringBuilder();
        String[][] parts = {{"型号", "ProductModel"}, {"品牌", "ProductBrand"}, {"生产厂家", "ProductManufacturer"},
                {"采购地", "ShoppingLocation"}, {"采购周期", "PurchaseCycle"}};
        for (String[] part : parts) {
            if (!blank(req.get(part[1]))) desc.append(desc.length() == 0 ? "" : "，").append(part[0]).append("：").append(req.get(part[1]));
        }
        List<String> pictures = req.all("ProductImage");
        String id = nextId(seed.products, "ProductID");
        seed.products.add(new Row().with("ProductID", id, "ProductName", name.trim(),
                "CategoryId", find(seed.categories, "id", category) == null ? "" : category,
                "ProductImage", pictures.isEmpty() ? "" : local(pictures.get(0)), "ProductDesc", desc.toString(),
                "ProductPrice", req.get("ProductPrice"), "ProductDisTop", "0", "AccountID", accountId, "AddTime", now()));
        return ok("产品发布成功", new Row().with("ProductID", id), 1);
    }

    // ---- companies and accounts

    private Map<String, Object> companyList(Req req) {
        String type = req.get("CTypeId");
        return list(sorted(seed.accounts, "AddTime", a -> blank(type) || type.equals(a.get("CTypeId"))), req,
                a -> pick(a, "AccountID", "AccountUserName").with("UserCompanyLogo", img(a.get("UserCompanyLogo")),
                        "UserLinkAddress", a.get("UserLinkAddress"), "UserLinkMobileNum", a.get("UserLinkMobileNum"),
                        "UserLinkTelNum", a.get("UserLinkTelNum"), "AccountUserIsDisTop", a.get("AccountUserIsDisTop")));
    }

    private Map<String, Object> companyDetails(Req req) {
        Row a = account(req.get("AccountId"));
        return a == null ? fail("该企业不存在") : ok("", details(a), 1);
    }

    private Row details(Row a) {
        Row type = find(seed.companyTypes, "CTypeId", a.get("CTypeId"));
        return pick(a, "AccountID", "AccountUserName").with("UserCompanyLogo", img(a.get("UserCompanyLogo")),
                "UserLinkTelNum", a.get("UserLinkTelNum"), "UserLinkMoblieNum", a.get("UserLinkMobileNum"),
                "UserLinkMobileNum", a.get("UserLinkMobileNum"), "UserLinkAddress", a.get("UserLinkAddress"),
                "AccountUserDesc", a.get("AccountUserDesc"), "UserEmail", a.get("UserEmail"), "CTypeId", a.get("CTypeId"),
                "CTypeName", type == null ? null : type.get("CTypeName"), "UserLinkMan", a.get("UserLinkMan"),
                "UserLegalPerson", a.get("UserLegalPerson"), "UserManagePro", a.get("UserManagePro"));
    }

    private Map<String, Object> register(Req req) {
        String name = req.get("AccountUserName"), pwd = req.get("AccountUserPwd"), type = req.get("CTypeId");
        if (blank(name)) return fail("用户名不能为空");
        if (blank(pwd)) return fail("密码不能为空");
        if (!pwd.equals(req.get("AccountUserRePwd"))) return fail("两次输入的密码不一致");
        if (find(seed.accounts, "AccountUserName", name.trim()) != null) return fail("该用户名已被注册");
        if (find(seed.companyTypes, "CTypeId", type) == null) return fail("请选择企业类型");
        String id = nextId(seed.accounts, "AccountID");
        Row a = new Row().with("AccountID", id, "AccountUserName", name.trim(), "AccountUserPwd", pwd, "CTypeId", type,
                "UserCompanyLogo", "", "AccountUserDesc", "", "UserEmail", "", "AccountUserIsDisTop", "0", "AddTime", now());
        for (String key : new String[] {"UserManagePro", "UserLegalPerson", "UserLinkAddress", "UserLinkMan", "UserLinkTelNum", "UserLinkMobileNum"}) {
            a.put(key, req.get(key) == null ? "" : req.get(key));
        }
        seed.accounts.add(a);
        return ok("注册成功", new Row().with("AccountID", id), 1);
    }

    private Map<String, Object> login(Req req) {
        String loginId = req.get("LoginId");
        Row a = find(seed.accounts, "AccountUserName", loginId == null ? null : loginId.trim());
        if (a == null) a = account(loginId);
        if (a == null || !a.get("AccountUserPwd").equals(req.get("LoginPwd"))) return fail("用户名或密码错误");
        return ok("登录成功", pick(a, "AccountID", "AccountUserName"), 1);
    }

    private Map<String, Object> modifyAccount(Req req) {
        Row a = account(req.get("AccountId"));
        if (a == null) return fail("该账号不存在");
        int changed = 0;
        for (String key : EDITABLE) {
            String value = req.get(key);
            if (value == null) continue;
            if (key.equals("CTypeId") && find(seed.companyTypes, "CTypeId", value) == null) return fail("该企业类型不存在");
            a.put(key, value.trim());
            changed++;
        }
        return changed == 0 ? fail("没有要修改的内容") : ok("修改成功", null, 0);
    }

    private Map<String, Object> modifyPassword(Req req) {
        Row a = account(req.get("AccountId"));
        String newPwd = req.get("NewPwd");
        if (a == null) return fail("该账号不存在");
        if (!a.get("AccountUserPwd").equals(req.get("OldPwd"))) return fail("原密码错误");
        if (blank(newPwd)) return fail("新密码不能为空");
        a.put("AccountUserPwd", newPwd);
        return ok("密码修改成功", null, 0);
    }

    /** Stores the uploaded image; a registration upload becomes the named account's logo. */
    private Map<String, Object> upload(String path, Req req) {
        if (req.image == null || req.image.length == 0) return fail("没有收到上传的图片");
        String ext = req.imageName == null ? "" : req.imageName.replaceAll("^.*\\.", "").toLowerCase();
        String name = "upload" + (++uploads) + "." + (ext.matches("png|jpg|jpeg|gif") ? ext : "png");
        images.put(name, req.image);
        Row a = account(req.get("AccountId"));
        if (path.equals("AppRegAccountImageUploadInteface") && a != null) a.put("UserCompanyLogo", name);
        return ok(img(name), img(name), 1);
    }

    private Map<String, Object> siteCode(Req req) {
        if (!"App".equals(req.get("CodeType"))) return fail("二维码类型不正确");
        images.computeIfAbsent(QR_IMAGE, k -> qrCode(seed.site.get("siteUrl")));
        return ok("", img(QR_IMAGE), 1);
    }

    private static byte[] qrCode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- supply and wanted posts

    private Map<String, Object> supplyList(Req req) {
        String type = req.get("SMessageType");
        return list(sorted(seed.supply, "SMessageAddTime", s -> blank(type) || type.equals(s.get("SMessageType"))), req,
                s -> pick(s, "SMessageID", "SMessageTitle", "SMessageContent"));
    }

    private Map<String, Object> supplyDetails(Req req) {
        Row s = find(seed.supply, "SMessageID", req.get("SMessageId"));
        if (s == null) return fail("该供求信息不存在");
        Row poster = account(s.get("AccountID"));
        return ok("", pick(s, "SMessageID", "SMessageTitle", "SMessageAddTime", "SMessageContent").with(
                "SMessageImage", blank(s.get("SMessageImage")) ? null : img(s.get("SMessageImage")),
                "SMessageType", s.get("SMessageType"), "AccountID", s.get("AccountID"),
                "AccountUserLinkName", poster == null ? null : poster.get("AccountUserName")), 1);
    }

    private Map<String, Object> publishSupply(Req req) {
        String accountId = req.get("AccountId"), type = req.get("SMessageType");
        String title = req.get("SMessageTitle"), content = req.get("SMessageContent"), image = req.get("SMessageImage");
        if (account(accountId) == null) return fail("请先登录会员账号");
        if (!"0".equals(type) && !"1".equals(type)) return fail("请选择供应或求购");
        if (blank(title)) return fail("标题不能为空");
        if (blank(content)) return fail("内容不能为空");
        String id = nextId(seed.supply, "SMessageID");
        seed.supply.add(new Row().with("SMessageID", id, "SMessageType", type, "SMessageTitle", title.trim(),
                "SMessageContent", content.trim(), "SMessageImage", blank(image) ? "" : local(image),
                "AccountID", accountId, "SMessageAddTime", now()));
        return ok("发布成功", new Row().with("SMessageID", id), 1);
    }

    private Map<String, Object> report(Req req) {
        String id = req.get("SMessageId"), accountId = req.get("AccountId");
        if (find(seed.supply, "SMessageID", id) == null) return fail("该供求信息不存在");
        if (account(accountId) == null) return fail("请先登录会员账号");
        reports.add(new Row().with("SMessageID", id, "AccountID", accountId, "AddTime", now()));
        return ok("举报成功，我们会尽快处理", null, 0);
    }

    // ---- helpers

    private Row account(String id) {
        return find(seed.accounts, "AccountID", id);
    }

    private static Row find(List<Row> rows, String key, String value) {
        if (value == null) return null;
        for (Row r : rows) if (value.equals(r.get(key))) return r;
        return null;
    }

    private static List<Row> filter(List<Row> rows, Predicate<Row> keep) {
        return rows.stream().filter(keep).toList();
    }

    /** The rows kept, newest first by the time under timeKey. */
    private static List<Row> sorted(List<Row> rows, String timeKey, Predicate<Row> keep) {
        return rows.stream().filter(keep).sorted(Comparator.comparingLong((Row r) -> num(r.get(timeKey))).reversed()).toList();
    }

    private static long newest(List<Row> rows, String timeKey) {
        return rows.stream().mapToLong(r -> num(r.get(timeKey))).max().orElse(0);
    }

    private static Row pick(Row r, String... keys) {
        Row out = new Row();
        for (String k : keys) out.with(k, r.get(k));
        return out;
    }

    /** A list answer: one page when the request names a Page (1-based), else all rows; dataCount = all rows. */
    private Map<String, Object> list(List<Row> rows, Req req, Function<Row, Row> view) {
        int from = 0, to = rows.size();
        if (req.get("Page") != null) {
            from = Math.min(rows.size(), (Math.max(1, (int) num(req.get("Page"))) - 1) * PAGE_SIZE);
            to = Math.min(rows.size(), from + PAGE_SIZE);
        }
        List<Row> data = new ArrayList<>();
        for (Row r : rows.subList(from, to)) data.add(view.apply(r));
        return ok("", data, rows.size());
    }

    private static Map<String, Object> ok(String message, Object data, int count) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("status", "0");
        a.put("message", message);
        a.put("data", data == null ? "" : data);
        a.put("dataCount", String.valueOf(count));
        a.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return a;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> a = ok(message, null, 0);
        a.put("status", "1");
        return a;
    }

    /** The full address on this server of an image name; full addresses and blanks stay as they are. */
    private String img(String name) {
        return blank(name) || name.startsWith("http") ? name : base + "images/" + name;
    }

    /** The image name of one of this server's image addresses; other values stay as they are. */
    private String local(String address) {
        return address.startsWith(base + "images/") ? address.substring((base + "images/").length()) : address;
    }

    private String now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return String.valueOf(lastTime);
    }

    private static String nextId(List<Row> rows, String key) {
        return String.valueOf(rows.stream().mapToLong(r -> num(r.get(key))).max().orElse(0) + 1);
    }

    private static long num(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
