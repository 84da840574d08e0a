package com.sylavex.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sylavex.lib.R;
import com.sylavex.lib.util.ActivityCollector;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the newer screens. A screen sets its layout in onCreate; when onCreate is done the base
 * calls the screen's set-up hooks in this order: parameters, views, title, data, listeners (each
 * hook stands under the names the screens use). A hook that the screen calls itself (as
 * TenthUserDetailActivity calls initData at the end of its onCreate) is left to it, so each runs once.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Set<String> own = hooksCalledByScreen();
        if (!own.contains("initParams(Landroid/os/Bundle;)V")) initParams(savedInstanceState);
        if (!own.contains("initView(Landroid/os/Bundle;)V")) initView(savedInstanceState);
        if (!own.contains("initViews(Landroid/os/Bundle;)V")) initViews(savedInstanceState);
        if (!own.contains("findViews(Landroid/os/Bundle;)V")) findViews(savedInstanceState);
        if (!own.contains("initView()V")) initView();
        if (!own.contains("initTitle()V")) initTitle();
        if (!own.contains("initData()V")) initData();
        if (!own.contains("setupData()V")) setupData();
        if (!own.contains("onPrepareData()V")) onPrepareData();
        if (!own.contains("initListener()V")) initListener();
        if (!own.contains("initListeners()V")) initListeners();
    }

    /**
     * The methods (name and descriptor) that the screen's classes below this one call on themselves,
     * read from the Methodref entries of their class files' constant pools.
     */
    private Set<String> hooksCalledByScreen() {
        Set<String> called = new HashSet<>();
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            String self = c.getName().replace('.', '/');
            try (InputStream in = c.getClassLoader().getResourceAsStream(self + ".class")) {
                DataInputStream d = new DataInputStream(new ByteArrayInputStream(in.readAllBytes()));
                d.skipBytes(8);
                int count = d.readUnsignedShort();
                int[] tag = new int[count], first = new int[count], second = new int[count];
                String[] utf8 = new String[count];
                for (int i = 1; i < count; i++) {
                    tag[i] = d.readUnsignedByte();
                    if (tag[i] == 1) utf8[i] = d.readUTF();
                    else if (tag[i] == 5 || tag[i] == 6) { d.skipBytes(8); i++; }
                    else if (tag[i] == 7 || tag[i] == 8 || tag[i] == 16 || tag[i] == 19 || tag[i] == 20) first[i] = d.readUnsignedShort();
                    else if (tag[i] == 15) d.skipBytes(3);
                    else { first[i] = d.readUnsignedShort(); second[i] = d.readUnsignedShort(); }
                }
                for (int i = 1; i < count; i++) {
                    if (tag[i] == 10 && self.equals(utf8[first[first[i]]])) {
                        called.add(utf8[first[second[i]]] + utf8[second[second[i]]]);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // No class file to read: the base calls every hook.
            }
        }
        return called;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public void initParams(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void findViews(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initTitle() {
    }

    public void initData() {
    }

    public void setupData() {
    }

    public void onPrepareData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    /** Shows text in the layout's title view (id tv_title). */
    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
    }
}
