// Stand-in for the Tivicloud SDK's payment result, not the SDK: the stand-in never pays, so it carries nothing.
package com.tivicloud.event;

public class PaymentEvent {
}
