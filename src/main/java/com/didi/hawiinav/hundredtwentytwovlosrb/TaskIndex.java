/*
 * Mutable index holder whose value starts at -1 until assigned.
 */
package com.didi.hawiinav.hundredtwentytwovlosrb;

/**
 * 任务索引.
 */
public class TaskIndex {
  public int value;

  {
    value = -1;
  }
}
