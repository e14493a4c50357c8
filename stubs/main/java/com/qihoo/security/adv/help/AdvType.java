// Stand-in for the 360 ad SDK: an ad slot type (the slots are in AdvTypeConfig).
package com.qihoo.security.adv.help;

public class AdvType {
}
