package com.welritor.android.network;

import rx.Subscriber;

/**
 * Rx 方式的令牌验证: 空字符串表示验证成功, 其它内容为错误信息
 */
public interface RxAuthTokenHandler {
    /**
     * The received text tells success by being the empty string.
     */
    void subscribe(Subscriber<String> subscriber);
}
