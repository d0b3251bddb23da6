// Stand-in for the order SDK's ordermodel.RequestEnv (not served): the scene and operation of one list request.
package ordermodel;

public class RequestEnv {
    private final int scene;
    private final int operationType;

    public RequestEnv(int scene, int operationType) {
        this.scene = scene;
        this.operationType = operationType;
    }

    public int getScene() {
        return scene;
    }

    public int getOperationType() {
        return operationType;
    }

    @Override
    public String toString() {
        return "RequestEnv{scene=" + scene + ", operationType=" + operationType + "}";
    }
}
