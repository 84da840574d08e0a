// Stand-in for the UpYun SDK's UpCompleteListener: upload outcome and the server's reply.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
