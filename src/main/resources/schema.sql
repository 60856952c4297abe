-- A table per entity the reports read; a property path such as customer.id is column customer_id.
create table if not exists mdr_userowner (user_id bigint, owner_id bigint);
create table if not exists dpa_purorder (id bigint, customer_id bigint, totalorderamount decimal(19, 2), orderdate timestamp);
create table if not exists mdr_returnorder (id bigint, customer_id bigint, totalamount decimal(19, 2), createtime timestamp);
create table if not exists dpm_policy (id bigint, name varchar(100), starttime timestamp, endtime timestamp,
    policystatus char(1), owner_id bigint);
create table if not exists dpm_limit (id bigint, status char(1), enable int, starttime timestamp, endtime timestamp,
    policy_promotionpolicy_id bigint, qtylimititems_leftlimitqty decimal(19, 2));
