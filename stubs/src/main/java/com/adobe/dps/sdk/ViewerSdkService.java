// Stand-in for the Adobe viewer SDK's service (outside code that no registry serves): empty, as the
// app only names it and its binder.
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {
    }
}
