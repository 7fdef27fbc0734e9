package com.cynorex.dailytip.entity;

/**
 * One VIP scoring event; actionNumber may be negative, so a running score can drop below zero.
 */
public class VipAction {
    /**
     * Vip用户动作类型，1:未初始化 2:初始化头像 3:分享文章 4:发表文章 5:文章点赞
     */
    public int actionType;

    /**
     * 积分数值 正为增加负为减 用户每个动作均统计积分，积分可为负值
     */
    public int actionNumber;
}
