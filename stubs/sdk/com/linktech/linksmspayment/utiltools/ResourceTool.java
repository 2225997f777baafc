/*
 * Stand-in for the Unicom SMS payment SDK's ResourceTool: the request code that its payment screen answers.
 */
package com.linktech.linksmspayment.utiltools;

public class ResourceTool {

    public static final int SDK_DATA_REQ = 2000;
}
