/*
 * Deletes one DatabaseDeployment row as a Callable<Integer> and returns how many rows went, 0 when
 * none match. It reaches the owning DeploymentDao_Impl's database and delete adapter through that
 * class's static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment;

import java.util.concurrent.Callable;

class DeploymentDao_Impl$6 implements Callable<Integer> {
  DeploymentDao_Impl dao;
      @Override
      public Integer call() {
        DeploymentDao_Impl.getDatabase(dao).beginTransaction();
        try {
          int _result = DeploymentDao_Impl.getDeletionAdapter(dao).handle(deployment);
          DeploymentDao_Impl.getDatabase(dao).setTransactionSuccessful();
          return _result;
        } finally {
          // This runs even when handle throws, and without the success mark it rolls the delete
          // back.
          DeploymentDao_Impl.getDatabase(dao).endTransaction();
        }
      }
  DatabaseDeployment deployment;
  DeploymentDao_Impl$6(DeploymentDao_Impl dao, DatabaseDeployment deployment) {
    this.deployment = deployment;
    this.dao = dao;
  }
}
