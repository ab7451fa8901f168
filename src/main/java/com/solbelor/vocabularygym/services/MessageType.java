package com.solbelor.vocabularygym.services;

/**
 * MessageService.notice sends these constant names verbatim as URL path segments, so renaming one
 * changes the request path.
 */
public enum MessageType {
    /**
     * 首页
     */
    index,
    /**
     * 个人主页
     */
    user,
    /**
     * 评论
     */
    reply,
    /**
     * 点赞
     */
    praise,
    /**
     * 收藏
     */
    collect
}
