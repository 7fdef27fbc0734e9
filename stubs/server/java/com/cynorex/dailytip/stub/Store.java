// Stand-in for the app's backend: the in-memory data of DailyTipServer, loaded from seed.json.
package com.cynorex.dailytip.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Store {
    public List<User> users = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<Column> columns = new ArrayList<>();
    public List<Tip> tips = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Action> actions = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Audit> shareAudits = new ArrayList<>();
    public List<Relation> relations = new ArrayList<>();
    public List<Share> shares = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<AppVersion> appVersions = new ArrayList<>();
    public List<Long> defaultTopics = new ArrayList<>(), defaultColumns = new ArrayList<>();
    public Map<String, String> sessions = new HashMap<>();
    public Map<String, Code> codes = new HashMap<>();
    public Map<String, byte[]> uploads = new HashMap<>();
    public long nextId = 100000;

    public static class User {
        public String password, deviceId, refreshToken, pushToken;
        public Base base = new Base();
        public Ext ext = new Ext();
        public Vip vip = new Vip();
        public Map<Integer, Integer> vipActions = new TreeMap<>();
        public List<Sub> subs = new ArrayList<>(), his = new ArrayList<>();
    }

    public static class Base {
        public String userId, nickname, profile, signature, gender, description, mobile, identityId;
        public int level, score, role = 1, columnStatus = 1, status = 2;
        public long createTime, updateTime;
    }

    public static class Ext {
        public String userId, userRealName = "", company, industry, city, job, brithday, province, email;
        public long createTime, updateTime;
    }

    public static class Vip {
        public String userId, vipName;
        public int vipLevel, vipScore, expiredDay;
        public long generateTime, expiredTime;
    }

    public static class Sub {
        public long id;
        public int type;

        public Sub(long id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    public static class Topic {
        public long id, parentId;
        public String name, iconUrl, signature, description;
    }

    public static class Column {
        public long id;
        public String name, iconUrl, signature, description, ownerId;
        public int status = 1, visitCount;
    }

    public static class Media {
        public int type;
        public String src, description, attribute, name;
    }

    public static class Tip {
        public long id, priority, createTime;
        public Long columnId;
        public String ownerId, title, description, keywords, profile, authorName, authorInfo, articleSource,
                articleRemark, contentSourceUrl, currentContent;
        public int level, tipType, status = 8, publicType = 1, isShowRemark;
        public List<Long> topicIds = new ArrayList<>();
        public List<Media> media = new ArrayList<>();
        public double rateSum;
        public int rateCount, readCount, commentCount, collectCount, praiseCount;
    }

    public static class Comment {
        public String id, commentUserId, replyUserId, content;
        public long tipId, createTime;
    }

    public static class Action {
        public String userId, rate;
        public long tipId, createTime;
        public int type, status = 1;
    }

    public static class Message {
        public long id, createTime;
        public String userId, messageContent;
        public int status, messageType, messageDetailType;
        public Params messageParams = new Params();
    }

    public static class Params {
        public String auditMessage, image, reUserId, reUserName, tipName, topicName, userId, userName;
        public List<String> data = new ArrayList<>();
        public long tipId, topicId;
    }

    public static class Banner {
        public long id, createTime, belongId;
        public String posterLink, title, mainSlogan, viceSlogan, contentLink, contentHtml, currentContent;
        public int priority, enable = 1, status, type;
        public List<Media> media = new ArrayList<>();
    }

    public static class Audit {
        public long tipId, topicId, auditTime;
        public String topicName, auditComment, auditorId;
        public int status = 4;
    }

    public static class Relation {
        public String userId, relationUserId;
        public int relation;
        public long lastTimestamp;
    }

    public static class Share {
        public long id, shareTime;
        public String userId, shareTarget, shareContent;
    }

    public static class Feedback {
        public String deviceId, userId, content;
        public long time;
    }

    public static class AppVersion {
        public String id, appSystem, appVersion, appUrl, appDesc;
        public long appUpdateTime;
    }

    public static class Code {
        public String code;
        public long sentAt, verifiedAt;
    }

    /** Times in the seed below 100000 are days relative to now (negative = past). */
    static Store load(Path seed) throws IOException {
        Store s = new Gson().fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Store.class);
        long now = System.currentTimeMillis();
        for (User u : s.users) {
            u.vip.expiredTime = rel(u.vip.expiredTime, now);
            u.vip.generateTime = rel(u.vip.generateTime, now);
            u.base.createTime = u.ext.createTime = rel(u.base.createTime, now);
            u.vip.userId = u.ext.userId = u.base.userId;
        }
        for (Tip t : s.tips) t.createTime = rel(t.createTime, now);
        for (Action a : s.actions) a.createTime = rel(a.createTime, now);
        for (Comment c : s.comments) c.createTime = rel(c.createTime, now);
        for (Message m : s.messages) m.createTime = rel(m.createTime, now);
        for (Banner b : s.banners) b.createTime = rel(b.createTime, now);
        return s;
    }

    private static long rel(long t, long now) {
        return Math.abs(t) < 100000 ? now + t * 86400000L : t;
    }
}
