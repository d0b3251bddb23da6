package com.didi.hawiinav.route.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/** A route model item with its type and id that reads and writes itself in the engine's binary form. */
public abstract class BaseModel {

    public int type;

    public String id = "";

    public abstract void read(DataInputStream in) throws Exception;

    public abstract void write(DataOutputStream out) throws Exception;
}
