/*
 * Receives the return from the Alipay invoice flow through the intent's data URI. It shows the two
 * query values in a toast, publishes them on the default RxBus as an AlipayInvoiceResult, and then
 * closes itself at once.
 */
package com.valnovik.component.alipaysdk;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnovik.component.alipaysdk.bean.AlipayInvoiceResult;
import com.valnovik.component.rxbus.RxBus;

public class AlipayCallbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_callback);

        //读取支付宝回传的参数“encryptedUid”和“packageId”，通过RxBus传给宿主工程
        Uri uri = getIntent().getData();
        // getQueryParameter gives null for a missing parameter, so subscribers may see null
        // fields.
        String encryptedUid = uri.getQueryParameter("encryptedUid");
        String packageId = uri.getQueryParameter("packageId");

        Toast.makeText(this, "encryptedUid = " + encryptedUid + ",packageId = " + packageId, Toast.LENGTH_SHORT).show();

        AlipayInvoiceResult result = new AlipayInvoiceResult();
        result.encryptedUid = encryptedUid;
        result.packageId = packageId;
        RxBus.getDefault().post(result);

        finish();
    }
}
