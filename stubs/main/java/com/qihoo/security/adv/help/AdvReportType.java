// Stand-in for the 360 ad SDK: what a report tells of an ad.
package com.qihoo.security.adv.help;

public enum AdvReportType {
    Show, Click
}
