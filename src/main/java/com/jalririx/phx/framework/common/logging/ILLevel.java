package com.jalririx.phx.framework.common.logging;

import org.apache.log4j.Level;

/**
 * Adds the IL levels to log4j. As in log4j, a more severe level has a higher number: they fall
 * from emergency 130000 to debug 60000 in steps of 10000, and the third constructor argument is
 * the syslog number, 9 to 16.
 */
public class ILLevel extends Level
{

  /**
   Value 130000  is used to indicate  Emergency IL Message.
   */
  final static public int IL_EMERGENCY_INT = 130000;

  /**
   Value 120000  is used to indicate  Alert IL Message.
   */
  final static public int IL_ALERT_INT = 120000;

  /**
   Value 110000  is used to indicate  Critical IL Message.
   */
  final static public int IL_CRITICAL_INT = 110000;

  /**
   Value 100000  is used to indicate  Error IL Message.
   */
  final static public int IL_ERROR_INT = 100000;

  /**
   Value 90000  is used to indicate  Warning IL Message.
   */
  final static public int IL_WARNING_INT = 90000;

  /**
   Value  80000  is used to indicate  Notice IL Message.
   */
  final static public int IL_NOTICE_INT = 80000;

  /**
   Value  70000  is used to indicate  Info IL Message.
   */
  final static public int IL_INFO_INT = 70000;

  /**
   Value  60000  is used to indicate  Debug IL Message.
   */
  final static public int IL_DEBUG_INT = 60000;

  /**
   * Emergency level.
   */
  public final static Level IL_EMERGENCY = new ILLevel(IL_EMERGENCY_INT,
      "IL_EMERGENCY", 9);

  /**
   *  Alert  level.
   */
  public final static Level IL_ALERT = new ILLevel(IL_ALERT_INT, "IL_ALERT",
      10);

  /**
   *  Critical  level.
   */
  public final static Level IL_CRITICAL = new ILLevel(IL_CRITICAL_INT,
      "IL_CRITICAL", 11);

  /**
   *  Error  level.
   */
  public final static Level IL_ERROR = new ILLevel(IL_ERROR_INT, "IL_ERROR",
      12);

  /**
   *  Warning  level.
   */
  public final static Level IL_WARNING = new ILLevel(IL_WARNING_INT,
      "IL_WARNING", 13);

  /**
   *  Notice  level.
   */
  public final static Level IL_NOTICE = new ILLevel(IL_NOTICE_INT,
      "IL_NOTICE", 14);

  /**
   *  Info  level.
   */
  public final static Level IL_INFO = new ILLevel(IL_INFO_INT, "IL_INFO", 15);

  /**
   *  Debug  level.
   */
  public final static Level IL_DEBUG = new ILLevel(IL_DEBUG_INT, "IL_DEBUG",
      16);

  /**
   * Public so each level constant can be built with its own number, name and syslog value.
   */
  public ILLevel(int level, String levelStr, int syslogEquivalent)
  {
    super(level, levelStr, syslogEquivalent);
  }
}
