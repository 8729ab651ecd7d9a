/*
 * Stand-in server, system part: the home index, app version check, splash image by dpi,
 * announcement, activities, feedback and the customer-service params.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StandInServer.Fail;

import static stubserver.StandInServer.now;
import static stubserver.StandInServer.obj;

class SystemApis {

    static void register(StandInServer s) {
        s.on("/.json", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : s.products.values()) {
                if (ShopApis.category(p) == 2) list.add(ShopApis.productView(p));
            }
            JSONObject u = r.userOrNull();
            return obj("nowDate", now(), "bannerList", s.data.getJSONArray("banners"), "competitiveProducts", obj("list", list),
                    "newMessage", u == null ? 0 : UserApis.unread(s, u), "activity", s.data.getJSONObject("homeActivity"));
        });
        s.on("/system/v3/checkVersion.json", r -> {
            JSONObject latest = s.data.getJSONObject("version");
            return r.num("version", 0) < latest.getIntValue("version") ? obj("version", latest) : obj();
        });
        s.on("/system/splashscreen.json", r -> {
            long dpi = r.num("dpi", 320);
            JSONArray buckets = s.data.getJSONArray("splash");
            JSONArray size = buckets.getJSONArray(buckets.size() - 1);
            for (int i = buckets.size() - 1; i >= 0; i--) {
                if (dpi <= buckets.getJSONArray(i).getIntValue(0)) size = buckets.getJSONArray(i);
            }
            return obj("url", String.format("http://img.lending-service.example/splash/%d.png?w=%d&h=%d",
                    size.getIntValue(0), size.getIntValue(1), size.getIntValue(2)));
        });
        s.on("/system/announcement.json", r -> obj("announcement", s.data.getJSONObject("announcement")));
        s.on("/system/activities.json", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : s.data.getJSONArray("activities").toJavaList(JSONObject.class)) list.add(activityView(a));
            return obj("pager", StandInServer.page(r, list, 15));
        });
        s.on("/system/feedback.json", r -> {
            if (r.get("content").isEmpty()) throw new Fail(1, "请输入反馈内容");
            JSONObject u = r.userOrNull();
            s.feedbacks.add(obj("owner", u == null ? null : u.getString("mobile"), "content", r.get("content"), "createDate", now()));
            return obj("errorMsg", "提交成功, 感谢您的反馈");
        });
        s.on("/api/param.json", r -> obj("data", s.data.getJSONObject("service")));
    }

    static JSONObject activityView(JSONObject a) {
        return obj("name", a.getString("name"), "url", a.getString("url"), "androidBanner", a.getString("androidBanner"),
                "tag", a.getString("tag"), "badge", a.getString("badge"));
    }
}
