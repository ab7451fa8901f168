/*
 * Chat and notification calls. Each method attaches the stored token to one request and returns
 * the future from requestApiAsync. As a result, a server error message reaches the user as a
 * toast, and the caller gets a null result rather than an exception. Non-generic responses are
 * described by their Class, and generic lists by a TypeToken.
 */
package com.solbelor.vocabularygym.services;

import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.api.requests.ChatFriendRequest;
import com.solbelor.vocabularygym.api.requests.ChatMsgRequest;
import com.solbelor.vocabularygym.api.requests.ChatSendMsgRequest;
import com.solbelor.vocabularygym.api.requests.NoticeUserRequest;
import com.solbelor.vocabularygym.api.responses.ChatFriendResponseData;
import com.solbelor.vocabularygym.api.responses.ChatMsg;
import com.solbelor.vocabularygym.api.responses.ChatMsgResponseData;
import com.solbelor.vocabularygym.api.responses.NoticeResponseData;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class MessageService extends BaseService {
    /**
     * 聊天
     */
    public CompletableFuture<ChatFriendResponseData> chatFriend() {
        String token = tryGetToken();
        Type type = new TypeToken<ChatFriendResponseData>() {
        }.getType();

        // The friend-chat request carries nothing but the token.
        return requestApiAsync(new ChatFriendRequest(token), type);
    }

    /**
     * 信息列表
     */
    public CompletableFuture<List<NoticeResponseData>> notice(MessageType type) {
        String token = tryGetToken();
        Type typeNotice = new TypeToken<List<NoticeResponseData>>() {
        }.getType();
        // The endpoint path comes from the enum constant's name, so MessageType.reply requests
        // "api/notice/reply". Renaming a constant changes the path it hits.
        return requestApiAsync(new NoticeUserRequest(token, "api/notice/" + type.toString()), typeNotice);
    }

    /**
     * 查看聊天记录
     *
     * @param user_id 对话人ID
     * @param last_id 上一组最小消息ID
     */
    public CompletableFuture<ChatMsgResponseData> getChatMsgList(String user_id, String last_id) {
        String token = tryGetToken();
        ChatMsgRequest chatMsgRequest = new ChatMsgRequest(token);
        chatMsgRequest.last_id = last_id;
        // Asks for 50 messages per call; last_id is passed through as given, and null is not
        // replaced.
        chatMsgRequest.page_size = "50";
        chatMsgRequest.user_id = user_id;
        // A plain Class is enough here because ChatMsgResponseData is not generic, unlike the list
        // types used elsewhere.
        return requestApiAsync(chatMsgRequest, ChatMsgResponseData.class);
    }

    /**
     * 发送聊天信息
     *
     * @param to_user_id 接收者用户ID
     * @param content    聊天内容
     * @param words_id   单词id
     * @param type       消息类型
     */
    public CompletableFuture<ChatMsg> send(String to_user_id, String content, String words_id, String type) {
        String token = tryGetToken();
        ChatSendMsgRequest chatSendMsgRequest = new ChatSendMsgRequest(token);
        chatSendMsgRequest.to_user_id = to_user_id;
        chatSendMsgRequest.content = content;
        chatSendMsgRequest.type = type;
        chatSendMsgRequest.words_id = words_id;
        // All four fields are copied as given, with no check for null or empty values, and the
        // reply parses into a single ChatMsg.
        return requestApiAsync(chatSendMsgRequest, ChatMsg.class);

    }
}
