package unnamed;

import android.os.Binder;

import jp.takke.cpustats.UsageUpdateService;

/** What UsageUpdateService.onBind gives: the service itself, for a client in this process. */
public final class UsageBinder extends Binder {
    public final UsageUpdateService service;

    public UsageBinder(UsageUpdateService service) {
        this.service = service;
    }
}
