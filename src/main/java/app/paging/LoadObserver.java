package app.paging;

public interface LoadObserver<T> {

    void onStart();

    void onNext(T t);

    void onError(Throwable e);

    void onFinish();

}
