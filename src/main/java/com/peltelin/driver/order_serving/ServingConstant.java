package com.peltelin.driver.order_serving;

/**
 * Constants shared by the serving page's presenters.
 */
public interface ServingConstant extends OrderServingConstants {
}
