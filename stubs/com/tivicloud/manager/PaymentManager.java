// Stand-in for the Tivicloud SDK's billing, not the SDK: it logs each request and answers it unpaid.
package com.tivicloud.manager;

import android.app.Activity;
import android.util.Log;

import com.tivicloud.event.handler.PaymentHandler;

public class PaymentManager {
    public void requestPay(Activity activity, PaymentRequest request, PaymentHandler handler) {
        Log.i("Tivicloud", "requestPay " + String.join(";", request.productId, request.productName,
                request.productDescription, String.valueOf(request.amount), request.currency, request.serverId,
                request.serverName, request.gameUserId, request.gameUsername, request.gameExtra) + " x" + request.count);
        Log.i("Tivicloud", "payment unpaid");
        handler.answerUnpaid();
    }

    public static class PaymentRequest {
        private String productId;
        private String productName;
        private String productDescription;
        private float amount;
        private String currency;
        private String serverId;
        private String serverName;
        private String gameUserId;
        private String gameUsername;
        private String gameExtra;
        private int count;

        public void setProductId(String productId) { this.productId = productId; }

        public void setProductName(String productName) { this.productName = productName; }

        public void setProductDescription(String productDescription) { this.productDescription = productDescription; }

        public void setAmount(float amount) { this.amount = amount; }

        public void setCurrency(String currency) { this.currency = currency; }

        public void setServerId(String serverId) { this.serverId = serverId; }

        public void setServerName(String serverName) { this.serverName = serverName; }

        public void setGameUserId(String gameUserId) { this.gameUserId = gameUserId; }

        public void setGameUsername(String gameUsername) { this.gameUsername = gameUsername; }

        public void setGameExtra(String gameExtra) { this.gameExtra = gameExtra; }

        public void setCount(int count) { this.count = count; }
    }
}
