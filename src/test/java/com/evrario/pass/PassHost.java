package com.evrario.pass;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.res.strings.LoginType;
import app.res.strings.PassFlow;
import app.res.strings.PassManager;
import app.res.strings.PassUIConfigBuilder;
import app.res.strings.SFPassInitConfig;
import kotlin.Unit;

/**
 * Hosts the login flow the way the app's login screen does (activity_login, PassManager.startFlow), with the pass
 * set up as the app sets it up but with other login types (the app configures no CAS login).
 */
public class PassHost extends AppCompatActivity {
    static Intent intent(Application app, ArrayList<LoginType> types) {
        PassManager.INSTANCE.init(new SFPassInitConfig("https://passic.example:443", "https://ddsic.example", null, "dds",
                "cuid1", new PassUIConfigBuilder(app).setSupportLoginTypeList(types).setForgetPasswordEnable(true)
                .enableRegisterWithAgreement(new app.res.strings.AgreementModel("", "", 0)), "app1", false, "android"));
        return new Intent(app, PassHost.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solrodor.ferryman.R.layout.activity_login);
        PassManager.INSTANCE.startFlow$ferryman(new PassFlow.CallbackFlow(null), this, result -> Unit.INSTANCE,
                com.solrodor.ferryman.R.id.passSdkContainerFl);
    }
}
