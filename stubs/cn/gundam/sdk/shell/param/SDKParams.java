// Stand-in for the UC game SDK (a sign-in and billing service no registry serves): only what UCSDK calls.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * 传给SDK的键值参数
 */
public class SDKParams extends HashMap<String, Object> {
}
