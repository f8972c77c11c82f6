package app.tile;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * 首页分区的宿主：分区内的“换一批”请求绑定在它的生命周期上
 */
public interface TileAreaHost extends LifecycleProvider<FragmentEvent> {
}
