package com.evrario.pass;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.res.strings.LoginType;
import app.res.strings.PassFlow;
import app.res.strings.PassManager;
import app.res.strings.PassResult;
import app.res.strings.PassUIConfigBuilder;
import app.res.strings.SFPassInitConfig;
import kotlin.Unit;

/**
 * Hosts a pass flow the way the app's login and change-phone screens do (activity_login, PassManager.startFlow),
 * with the pass set up as the app sets it up (SMS and password login, registration, forgotten password).
 */
public class PassHost extends AppCompatActivity {
    static final List<PassResult> RESULTS = new ArrayList<>();

    static Intent intent(Application app, boolean changePhone) {
        ArrayList<LoginType> types = new ArrayList<>();
        types.add(new LoginType.SmsLogin("手机短信登录"));
        types.add(new LoginType.AccountPasswordLogin("工号/手机号密码登录"));
        return intent(app, changePhone, types);
    }

    static Intent intent(Application app, boolean changePhone, ArrayList<LoginType> types) {
        PassManager.INSTANCE.init(new SFPassInitConfig("https://passic.example:443", "https://ddsic.example", null, "dds",
                "cuid1", new PassUIConfigBuilder(app).setSupportLoginTypeList(types).setForgetPasswordEnable(true)
                .enableRegisterWithAgreement(new app.res.strings.AgreementModel("", "", 0)), "app1", false, "android"));
        PassManager.INSTANCE.setDefaultLoginType$ferryman(null);
        RESULTS.clear();
        return new Intent(app, PassHost.class).putExtra("changePhone", changePhone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solrodor.ferryman.R.layout.activity_login);
        PassFlow flow = getIntent().getBooleanExtra("changePhone", false) ? PassFlow.RegisterFlow.INSTANCE : new PassFlow.CallbackFlow(null);
        PassManager.INSTANCE.startFlow$ferryman(flow, this, result -> {
            RESULTS.add(result);
            return Unit.INSTANCE;
        }, com.solrodor.ferryman.R.id.passSdkContainerFl);
    }
}
