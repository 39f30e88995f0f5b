package dao

/** Table BillingInfoProfile; nothing reads or writes it yet. Implemented by BillingInfoDao_Impl. */
interface BillingInfoDao
