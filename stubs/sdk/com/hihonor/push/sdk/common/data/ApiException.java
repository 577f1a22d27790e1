// Stand-in for Honor push's ApiException (not the real SDK).
package com.hihonor.push.sdk.common.data;

public class ApiException extends Exception {
}
