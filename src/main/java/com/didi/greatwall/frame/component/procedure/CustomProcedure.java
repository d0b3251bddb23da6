package com.didi.greatwall.frame.component.procedure;

/**
 * A procedure built at runtime from one name, which serves unchanged as alias, name and key.
 * Unlike the other procedures here, it has no Registration annotation. Code reports go under event
 * -2 and results under -1.
 */
public class CustomProcedure extends BaseProcedure {

    private final String name;

    public CustomProcedure(final String name) {
        this.name = name;
    }

    @Override
    public String getAlias() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getProcedureKey() {
        return name;
    }

    @Override
    protected String getEventId() {
        return "-2";
    }

    @Override
    protected String getResultEventId() {
        return "-1";
    }
}
