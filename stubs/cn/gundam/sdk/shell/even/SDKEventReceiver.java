// Stand-in for the UC game SDK (a sign-in and billing service no registry serves): only what UCSDK calls.
package cn.gundam.sdk.shell.even;

/**
 * 事件接收器：以@Subscribe(event = N)标记的方法接收事件N
 */
public abstract class SDKEventReceiver {
}
