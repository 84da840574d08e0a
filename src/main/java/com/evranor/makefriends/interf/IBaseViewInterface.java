/*
 * Declares the view setup, listener wiring and data loading steps a screen implements.
 */
package com.evranor.makefriends.interf;

import android.os.Bundle;

public interface IBaseViewInterface {

    void initView(Bundle bundle);

    void setListener();

    void initData();
}
