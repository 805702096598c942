/*
 * Reactive data-access contract for task entries keyed by name or TaskEntity.Key: lookups and
 * existence checks return Single or Observable, writes such as rename, delete and clear return
 * Completable, and only count returns a plain value.
 */
package com.app.core;

import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface TaskDao {

    Single<List<TaskEntity.Key>> getAllKeys();

    Single<List<TaskEntity.Summary>> getAllSummaries();

    Single<List<TaskEntity>> findByName(String name);

    Observable<TaskEntity.Key> observeByName(String name);

    Single<Boolean> existsByName(String name);

    Single<Boolean> exists(TaskEntity.Key value);

    Single<Boolean> existsTask(TaskEntity.Key value);

    Completable replaceEntry(TaskEntity.Key oldTask, TaskEntity.Key newTask);

    Completable rename(String oldName, String newName);

    Completable deleteByName(String name);

    Completable deleteAll(List<TaskEntity.Key> cards);

    long count();

    Single<List<String>> getAllNames();

    Completable clearAll();
}
